package com.vallavel.alliance

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallavel.alliance.bootstrap.AllianceApplication
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.standin.AdminConfigServer
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start: AllianceApplication, then the launcher, followed activity by activity (as
 * Android would start them) until the home screen shows, against the admin config stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AllianceApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private var server: AdminConfigServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Installs the manifest's content providers, as Android does when the process starts. */
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Starts the intent's activity and each one it starts in turn until one of [until] shows. */
    private fun follow(until: Class<out Activity>, intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = intent?.setPackage(app.packageName)
        repeat(600) {
            next?.let { i ->
                val name = i.component?.className ?: app.packageManager.resolveActivity(i, 0)!!.activityInfo.name
                println("start: $name ${i.data ?: ""}")
                val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), i).setup().get()
                if (until.isInstance(activity)) return activity.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            next = shadowOf(app).nextStartedActivity
        }
        throw AssertionError("${until.simpleName} never started")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        server = AdminConfigServer().start()
        installProviders()
        val onboarding = follow(OnboardingActivity::class.java)
        println("onboarding: ${texts(onboarding.window.decorView)}")
        onboarding.findViewById<ViewGroup>(R.id.onboarding_button_container).getChildAt(0).performClick()
        val home = follow(ComponentDrawerActivity::class.java, null)
        println("home: ${home.title} persona ${AppPersonaProvider.currentPersona.displayName}")
        println("menu: ${texts(home.findViewById(R.id.menu_recycler_view))}")
        val view = home.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(listOf("Home", "Settings", "Inbox"), AppPersonaProvider.currentPersona.menu.menuItems.map { it.displayName })
    }
}
