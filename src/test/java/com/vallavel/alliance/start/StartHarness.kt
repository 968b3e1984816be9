/*
 * Gives each start test the app's real launch under Robolectric. startServer brings up the test
 * servers and trusts their certificate, launch installs the manifest's providers and starts the
 * launcher, and follow starts each activity the app queues until the wanted one appears. runUntil
 * is the shared wait: it advances the main looper and real time until a probe returns non-null.
 * Tests call startServer or startToHome before launch, and stopServer stops every server after
 * each test.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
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
import com.vallavel.alliance.standin.CardsFeedServer
import com.vallavel.alliance.standin.ContentGraphServer
import com.vallavel.alliance.standin.LinkServer
import com.vallavel.alliance.standin.SignInServer
import com.vallavel.alliance.standin.StandInHttps
import com.vallavel.alliance.standin.VenueServer
import com.vallavel.alliance.sys.providers.ComponentProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import java.time.Duration

/**
 * Runs the program as Android does: AllianceApplication, then the launcher and each activity the
 * app starts in turn; the admin config stand-in serves the configuration, the content stand-in
 * the content, the cards-feed stand-in My Tickets' cards, the venue stand-in the in-venue state,
 * the sign-in stand-in signs in and the link stand-in answers FanCatch links (both over HTTPS with
 * the stand-ins' certificate, which the start trusts). The app keeps its state in
 * singletons, so each start test is a class of its own (surefire gives each class its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AllianceApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StartHarness {
    /**
     * Null until startServer runs; subclasses can reach the admin config server through it.
     */
    protected var server: AdminConfigServer? = null
    private var signIn: SignInServer? = null
    /**
     * Plain HTTP servers, stopped together with no delay after each test.
     */
    private var httpServers: List<com.sun.net.httpserver.HttpServer> = emptyList()
    /**
     * Read on each access from Robolectric's environment, so it is always the running test's
     * application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() {
        // The ?. calls skip servers a test never started, as when launch runs without startServer.
        server?.stop()
        signIn?.stop()
        httpServers.forEach { it.stop(0) }
    }

    /**
     * The admin config and content servers start first; trust is set before the sign-in, link,
     * cards-feed and venue servers start.
     */
    protected fun startServer(data: File = File("stubs/admin-config"), contentData: File = File("stubs/content")) {
        server = AdminConfigServer(data).start()
        httpServers = listOf(ContentGraphServer.start(contentData))
        trustStandIns()
        signIn = SignInServer().start()
        // += keeps the content server in the list, so stopServer stops it too.
        httpServers += LinkServer.start() + CardsFeedServer.start() + VenueServer.start()
    }

    /**
     * The start trusts the stand-ins' certificate, as a device with it installed would: the trust
     * store names it (for the clients built from here on) and the default TLS context (for
     * HttpsURLConnection, already set up by the app's start) trusts that store.
     */
    private fun trustStandIns() {
        System.setProperty("javax.net.ssl.trustStore", StandInHttps.KEY_STORE.path)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInHttps.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // A null KeyStore makes the factory load the default trust store, which the properties
        // above now point at the PKCS12 file.
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val tls = SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        SSLContext.setDefault(tls)
        // HttpsURLConnection keeps its own default socket factory, so that factory is replaced as
        // well.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
    }

    /** A copy of the stand-in data folder [from] with each named file's text changed by its edit. */
    protected fun edited(from: String, vararg edits: Pair<String, (String) -> String>): File =
        kotlin.io.path.createTempDirectory().toFile().also { dir ->
            File(from).copyRecursively(dir)
            // A file the copy lacks is created with its folders and its edit receives an empty
            // string, so a replace-based edit writes an empty file.
            edits.forEach { (path, edit) -> File(dir, path).run { parentFile.mkdirs(); writeText(edit(if (isFile) readText() else "")) } }
        }

    /** Runs the main looper (and lets the network answer) until [done] gives a value. */
    protected fun <T> runUntil(done: () -> T?): T {
        // 600 rounds of 50 ms looper time plus a 20 ms real sleep give about 30 s of looper clock
        // and at least 12 s of real time before the timeout.
        repeat(600) {
            // repeat and let are inline, so this return leaves runUntil with the first non-null
            // value.
            done()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives the servers and the app's network threads time to answer.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Starts the launcher, as Android does after installing the manifest's content providers. */
    protected fun launch(): Activity {
        // Each declared provider is instantiated by class name and attached under its authority
        // before the launcher starts.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    protected fun start(intent: Intent): Activity {
        // An explicit component is used as it is; otherwise the intent is resolved as Android
        // would, and an intent no activity handles throws here.
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        println("start: $name ${intent.data ?: ""}")
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    /** Starts each activity the app starts in turn until one of [until] shows. */
    protected fun <T : Activity> follow(until: Class<T>): T {
        // Every queued activity is started, not only the wanted one, so screens in between run and
        // queue the next; only a match or runUntil's timeout ends the loop.
        while (true) {
            val activity = start(runUntil { shadowOf(app).nextStartedActivity })
            // 500 ms of looper time lets the matched screen settle before the caller reads it.
            if (until.isInstance(activity)) return until.cast(activity).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        }
    }

    /**
     * Walks the view tree depth first in child order and drops blank texts; visibility is not
     * checked, so hidden views count.
     */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Asserts that each text [view] shows, as drawn, has room of its own inside the window: none is
     * empty or cut by the window's edge, and none lies over another. Texts laid out wholly off the
     * window (a pager's other pages) are not drawn, so they are left out.
     */
    protected fun assertTextsApart(view: View) {
        val window = Rect(0, 0, view.rootView.width, view.rootView.height)
        fun shown(v: View): List<TextView> = when {
            // A view that isn't shown hides all its children, so the walk stops there.
            !v.isShown -> emptyList()
            v is TextView -> listOf(v).filter { it.text.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        val rects = shown(view).map { text ->
            val at = IntArray(2).also { text.getLocationInWindow(it) }
            text.text.toString() to Rect(at[0], at[1], at[0] + text.width, at[1] + text.height)
        }.filter { (_, rect) -> rect.isEmpty || Rect.intersects(rect, window) }
        rects.forEachIndexed { i, (text, rect) ->
            assertTrue("\"$text\" at $rect in $window", !rect.isEmpty && window.contains(rect))
            // drop(i + 1) compares each pair once.
            rects.drop(i + 1).forEach { (other, at) ->
                assertFalse("\"$text\" at $rect over \"$other\" at $at", Rect.intersects(rect, at))
            }
        }
    }

    /** Taps the menu row labelled [label]. */
    protected fun tapMenu(screen: Activity, label: String) {
        // Only rows the recycler has laid out are searched, and first throws if none has the
        // label.
        val menu = screen.findViewById<ViewGroup>(R.id.menu_recycler_view)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.findViewById<TextView>(R.id.menu_item_label).text == label }
            .findViewById<View>(R.id.menu_item_wrapper).performClick()
    }

    /** From the launcher through the onboarding screen (its button) to the home screen. */
    protected fun startToHome(data: File = File("stubs/admin-config"), contentData: File = File("stubs/content")): ComponentDrawerActivity {
        startServer(data, contentData)
        launch()
        val onboarding = follow(OnboardingActivity::class.java)
        println("onboarding: ${texts(onboarding.window.decorView)}")
        // The container's first child is taken as the primary button that ends the welcome step.
        onboarding.findViewById<ViewGroup>(R.id.onboarding_button_container).getChildAt(0).performClick()
        return follow(ComponentDrawerActivity::class.java)
    }

    /** The home screen's title (its component's heading) and menu items, as printed. */
    protected fun shows(home: ComponentDrawerActivity): List<String> {
        // The title is the heading of the component the home intent was opened for; a missing
        // heading is dropped by listOfNotNull below.
        val title = ComponentProvider.component(home.intent.getStringExtra("component_key"))?.getStringConfigurationOrNull("heading")
        val menu = texts(home.findViewById(R.id.menu_recycler_view))
        println("home: persona ${AppPersonaProvider.currentPersona.displayName}, title \"$title\"\nmenu: $menu")
        return listOfNotNull(title) + menu
    }
}
