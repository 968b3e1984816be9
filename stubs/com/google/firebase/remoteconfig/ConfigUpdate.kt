// Stand-in for Remote Config's ConfigUpdate (firebase-config is not served): the keys a fetch changed.
package com.google.firebase.remoteconfig

class ConfigUpdate internal constructor(val updatedKeys: Set<String>)
