/*
 * Shows a recovery screen with a list of items taken from RecoveryProvider, a reload button and a
 * blocking alert. onCreate sets up the providers, builds the divided list, then fills it, wires
 * the button and shows the alert, in that order. Pressing reload resets the persona, the store
 * release and the cached admin data, then starts the splash screen again and closes this activity.
 */
package com.vallavel.alliance.sys.recovery

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class RecoveryActivity : AppCompatActivity() {

    lateinit var mRecycler: RecyclerView

    lateinit var mAdapter: RecoveryBindingAdapter

    /**
     * Nullable because findViewById may return null; the click listener is attached through a safe
     * call.
     */
    var mRecoveryButton: TextView? = null

    var mAlertPopup: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this@RecoveryActivity

        setContentView(R.layout.activity_recovery)

        // Must run before loadItems, which reads RecoveryProvider.getProviderListing further down
        // in this method.
        RecoveryProvider.init(context)

        RecoveryApp.initializeApp(context)

        var recycler = findViewById<RecyclerView>(R.id.recovery_recycler)
        mRecycler = recycler
        mRecycler.layoutManager = LinearLayoutManager(context)
        mRecycler.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
            .size(1)
            .color(android.R.color.black)
            .build()
        )

        // Assigned before loadItems because submitList goes through this lateinit field; an
        // earlier read would throw UninitializedPropertyAccessException.
        mAdapter = RecoveryBindingAdapter()
        mRecycler.adapter = mAdapter

        loadItems()
        loadButton()
        loadAlert()
    }

    private fun loadItems() {
        val items = RecoveryProvider.getProviderListing()

        // The listing is a map: only its values are shown, in the map's iteration order, and the
        // keys are dropped.
        mAdapter.submitList(items.values.toList())
    }

    private fun loadButton() {
        val activity = this@RecoveryActivity
        mRecoveryButton = findViewById(R.id.recovery_reload_button)
        mRecoveryButton?.setOnClickListener {
            // clear persona, store release and cached data
            AppPersonaProvider.currentPersona = Persona.empty
            AppPersonaProvider.appStoreRelease = AppStoreRelease.getEmpty()
            AdminDataProvider.forceCachePurge()

            // start app again
            val intent = Intent(activity, SplashComposeActivity::class.java)
            startActivity(intent)
            // finish removes this screen from the back stack, so going back from the splash screen
            // does not return here.
            activity.finish()
        }

    }

    private fun loadAlert() {
        // Shown on every creation of the activity; with setCancelable(false) the back key and
        // outside taps do not close it, only OK does, and OK also clears the field.
        mAlertPopup = AlertDialog
            .Builder(this)
            .setTitle("Unable To Connect")
            .setMessage("Sorry but the app is unable to connect right now. Please try the reload button below to re-connect.")
            .setCancelable(false)
            .setPositiveButton("OK") { alert, _ ->
                mAlertPopup?.dismiss()
                mAlertPopup = null
            }
            .show()
    }

}
