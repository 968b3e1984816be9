package com.vallavel.alliance.components.audioplayer3.ui

import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.util.android.PackageUtils

class AudioPlayerActivity : ComponentToolbarActivity() {

    /**
     * The toolbar up arrow takes the same path as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        return true
    }

    override fun handleBackPressed() {
        if (isTaskRoot) { //this activity is the root of its task, so there is no parent to navigate back to
            //relaunch the app at the current persona's initial deep link
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppPersonaProvider.currentPersona.initialDeepLink))
            PackageUtils.safeLaunchIntent(this, intent)
        }

        // Runs whether or not the relaunch was sent, so a root activity hands off to the persona's
        // start page before closing instead of leaving the app.
        finish()
    }
}
