// Stand-in for the Rover SDK's permissions notifier (io.rover.sdk.core.permissions.PermissionsNotifierInterface): records the permissions the app reports as granted.
package io.rover.sdk.core.permissions

import io.rover.sdk.core.streams.Publisher
import io.rover.sdk.core.streams.Subject

interface PermissionsNotifierInterface {
    fun permissionGranted(permissionId: String)
}

class PermissionsNotifier : PermissionsNotifierInterface {
    private val subject = Subject<Set<String>>(replayLatest = true)
    private val granted = linkedSetOf<String>()

    /** The granted permissions, sent again each time one is added. */
    val notifyForPermissions: Publisher<Set<String>> = subject

    override fun permissionGranted(permissionId: String) {
        val now = synchronized(granted) {
            granted.add(permissionId)
            granted.toSet()
        }
        subject.onNext(now)
    }
}
