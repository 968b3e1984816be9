/*
 * Models for the dependency list read from a JSON asset. Each SdkInformation is also a debug row,
 * so the parsed list can be shown directly.
 */
package com.vallavel.alliance.sys.debug.base.data

/**
 * A library or SDK in the build: its [name], [version] and [packageName] (group or package).
 * Every parameter has a default, so Gson (dependencies.json) builds it through the no-argument
 * constructor and gets the defaults for fields the file leaves out.
 */
class SdkInformation(
    val name: String? = null,
    val version: String? = null,
    val packageName: String? = null,
    pressAction: DebugInfoPressAction = DebugInfoPressAction.NONE,
    deeplink: String? = null
) : DebugListing(pressAction, deeplink)

/**
 * The content of assets/dependencies.json: {"project": {"name": ..., "dependencies": [{"name",
 * "version", "packageName"}, ...]}}.
 */
class GradleDependencyInfo(val project: DependencyProject = DependencyProject())

/**
 * When the file omits "dependencies", the empty default list from the no-argument constructor
 * stays in place.
 */
class DependencyProject(
    val name: String? = null,
    val dependencies: List<SdkInformation> = emptyList()
)
