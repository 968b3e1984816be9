// Stand-in for the Rover SDK's io.rover.sdk.experiences.ExperienceActivity: the experience renderer is not rebuilt, so it shows an empty screen for the experience's URL.
package io.rover.sdk.experiences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity

open class ExperienceActivity : ComponentActivity() {
    /** The experience URL this screen was opened for. */
    val experienceUrl: Uri?
        get() = intent?.data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        @JvmStatic
        fun makeIntent(context: Context, url: Uri): Intent =
            Intent(context, ExperienceActivity::class.java).setData(url)
    }
}
