/*
 * Decides from the app manifest whether this build must be updated before use.
 */
package com.vallavel.alliance.data.admin.util

import com.vallavel.alliance.data.admin.AppManifestModel
import com.vallavel.alliance.sys.bootstrap.CoreModule

object AdminDataHelper {
    /**
     * True when the manifest's entry for this build's release asks for a forced update. A
     * manifest without that release forces nothing.
     */
    @JvmStatic
    fun shouldForceUpdate(appManifest: AppManifestModel?): Boolean {
        // Any missing link gives null here: no manifest, no releases, or no entry for this build's
        // release id.
        val release = appManifest?.releases?.get(CoreModule.env.buildParameters.releaseId)
        // Comparing with true turns that null into false.
        return release?.force_update == true
    }
}
