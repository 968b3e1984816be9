/*
 * Shows an onboarding screen where the user picks notification topics and is then asked for
 * notification permission. onCreate loads the "notification_setup_topic" component and its colors,
 * builds the layout, and fills the channel list with group dividers, headers and one switch per
 * channel. It then adds the primary button. The primary button callback, the skip link and the
 * permission result each call handleNotificationPermissionResult and then loadNextActivity.
 * loadNextActivity records this screen as viewed, opens the next onboarding screen or the initial
 * persona deeplink, and finishes.
 */
package com.vallavel.alliance.components.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivityNotificationTopicOnboardingBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.NotificationChannel
import com.vallavel.alliance.data.models.extras.NotificationChannelStatus
import com.vallavel.alliance.sys.lifecycle.ApplicationDidFinishOnBoarding
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.DesignUtils
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.util.ButtonUtil
import com.vallavel.alliance.ui.views.widgets.NotificationChannelGroupHeader
import com.vallavel.alliance.ui.views.widgets.NotificationChannelSwitch
import com.squareup.picasso.Picasso
import timber.log.Timber

class NotificationTopicOnboardingActivity : AppCompatActivity() {

    var mComponent: Component? = null

    /**
     * Request code passed to the permission dialog launcher and matched again in
     * onRequestPermissionsResult to tell this screen's result apart from others.
     */
    private val NOTIFICATION_PERMISSION_REQUEST_CODE = 2
    private var binding: ActivityNotificationTopicOnboardingBinding? = null
    /**
     * Key saved as viewed in trackOnboardingState; it matches the component name loaded in
     * loadComponent.
     */
    private var mCurrent: String = "notification_setup_topic"

    /**
     * These colors stay 0 until loadComponent runs, and the divider, header and switch builders
     * read them, so loadComponent must run before setupBindings.
     */
    private var textColor = 0
    private var buttonColor = 0
    private var lineColor = 0
    private var toggleColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadComponent()
        setupBindings()
        // Insets are handled only when DeviceUtil reports version 35 or later; on earlier versions
        // the layout keeps its own padding.
        if (DeviceUtil.isAtLeastAndroidVersion(35)) {
            setupInsets()
        }
        // Runs after setupBindings because addButtonToContainer adds to the bound button container
        // and does nothing while binding is null.
        generateButtons()
    }

    private fun setupInsets() {
        // If the layout has no view with this id, no insets listener is installed.
        val scrollView = findViewById<LinearLayout?>(R.id.onboarding_scrollable_layout)

        scrollView?.let { sv ->
            ViewCompat.setOnApplyWindowInsetsListener(sv) { view, insets ->
                val systemBarsInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout() or
                            WindowInsetsCompat.Type.navigationBars()
                )

                // Top and bottom padding come from the combined system bar, cutout and navigation
                // bar insets; left and right padding are forced to 0.
                view.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    private fun loadComponent() {
        // The component may be null; each color lookup below then falls back to the given resource
        // color.
        mComponent = ComponentProvider.releaseComponent("notification_setup_topic")
        textColor = ColorProvider.getSafeComponentColor(this, mComponent, "message_text_color", R.color.onboarding_message_text)
        buttonColor = ColorProvider.getSafeComponentColor(this, mComponent, "primary_button_color", R.color.onboarding_button_bg_color)
        lineColor = ColorProvider.getSafeComponentColor(this, mComponent, "horizontal_line_color", R.color.onboarding_message_text)
        toggleColor = ColorProvider.getSafeComponentColor(this, mComponent, "toggle_color", android.R.color.black)
    }

    private fun setupBindings() {
        // The binding must exist before the component is assigned and before any view below is
        // reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_topic_onboarding)
        binding?.component = mComponent

        binding?.apply {
            onboardingBackgroundLayout?.background = ColorDrawable(ColorProvider.getSafeComponentColor(
                this@NotificationTopicOnboardingActivity,
                mComponent,
                "background_color",
                R.color.onboarding_bg_color
            ))

            // If mComponent is null, Kotlin string concatenation yields "null_background". The
            // background image is only replaced when a drawable is found, otherwise the layout's
            // own image stays.
            val background = mComponent?.lookupKey + "_background"
            ResourceProvider.getDrawable(background)?.let {
                onboardingBackgroundImage?.setImageDrawable(it)
            }

            // Falls back to R.drawable.onboarding_foreground when no drawable named after the
            // component's lookup key plus "_foreground" exists.
            val overlay = ResourceProvider.getDrawableIdentifier(
                (mComponent?.lookupKey + "_foreground"),
                R.drawable.onboarding_foreground
            )
            Picasso.get().load(overlay).into(onboardingForegroundImage)


            onboardingDescriptionText?.setTextColor(
                ColorProvider.getSafeComponentColor(
                    this@NotificationTopicOnboardingActivity,
                    mComponent,
                    "message_text_color",
                    R.color.onboarding_message_text
                )
            )
            onboardingMaybeLater?.setOnClickListener {
                handleSkipPress()
            }
        }
        // Channel switches are added here, before the button exists, so a press always finds the
        // list filled.
        addNotificationChannels()
    }

    private fun generateButtons() {
        /** Create the button from the configuration */
        addButtonToContainer(
            ButtonUtil.createStyledOnboardingButton(
                this,
                mComponent,
                "primary_button"
            ) {
                handlePrimaryButtonPress()
            }
        )
    }

    /** Allow the user to skip Notifications and continue Onboarding */
    private fun handleSkipPress() {
        handleNotificationPermissionResult(false)
        loadNextActivity()
    }

    // Define a function to add a button to the container
    private fun addButtonToContainer(button: TextView?) {
        button?.let {
            binding?.onboardingButtonContainer?.addView(button)
            binding?.let {
                // weightSum tracks the number of children, so after one button it is 1f and after
                // a second it would be 2f; it falls back to 1f if the count is null.
                it.onboardingButtonContainer?.weightSum = binding?.onboardingButtonContainer?.childCount?.toFloat() ?: 1f
            }
        }
    }

    private fun addNotificationChannels() {
        val notificationChannels = AppPersonaProvider.appStoreRelease.notificationChannels
        // The value is a "|"-separated list of group keys. For example, "a|b" produces two
        // sections, each a divider, a header and the channels whose groupByKey equals that key.
        // Channels whose key matches no group are not shown.
        val notificationChannelGroups = (ComponentProvider.releaseComponent("settings"))?.getStringConfigurationOrNull("user_notification_channel_groups")
        if (notificationChannelGroups != null) {
            for (str in notificationChannelGroups.split("|")) {

                /** Divider */
                binding?.notificationChannelList?.addView(getNotificationChannelGroupDivider())

                /** Header */
                binding?.notificationChannelList?.addView(getNotificationChannelGroupHeader(str))

                notificationChannels?.filter {
                    it.groupByKey == str
                }?.forEach {

                    /** Channel Switch */
                    binding?.notificationChannelList?.addView(getNotificationChannelSwitch(it))
                }

            }
        } else {
            // Without a group configuration every channel is listed flat, with no dividers or
            // headers.
            notificationChannels?.forEach {
                /** Channel Switch */
                binding?.notificationChannelList?.addView(getNotificationChannelSwitch(it))
            }
        }

    }

    private fun getNotificationChannelGroupDivider(): View {
        val divider = View(this)
        val dividerParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DesignUtils.dpToPx(1f, divider.resources)
        )
        val margin = DesignUtils.dpToPx(8f, divider.resources)
        dividerParams.setMargins(
            margin, margin, margin, margin
        )
        divider.layoutParams = dividerParams
        divider.setBackgroundColor(lineColor)
        return divider
    }

    private fun getNotificationChannelSwitch(channel: NotificationChannel): NotificationChannelSwitch {
        val notificationChannelSwitch = NotificationChannelSwitch(this)
        notificationChannelSwitch.notificationChannel = channel
        notificationChannelSwitch.setSwitchColor(toggleColor)
        notificationChannelSwitch.setTextColor(textColor)
        return notificationChannelSwitch
    }

    private fun getNotificationChannelGroupHeader(group: String): NotificationChannelGroupHeader {
        val notificationChannelGroupHeader = NotificationChannelGroupHeader(this)
        // The group key itself is used as the language key for the header text.
        notificationChannelGroupHeader.text = LanguageProvider.getString(group)
        notificationChannelGroupHeader.setTextColor(textColor)
        return notificationChannelGroupHeader
    }

    /** Launch the native permission dialog and allow the user to decide. */
    private fun handlePrimaryButtonPress() {
        // The callback gets null when the native dialog is being shown. The answer then arrives in
        // onRequestPermissionsResult under the same request code, so only a non-null value moves
        // on here.
        OnboardingUtil.get().launchNotificationDialogForTopicSelection(
            this,
            NOTIFICATION_PERMISSION_REQUEST_CODE
        ) { enabled ->
            when (enabled) {
                null -> Timber.v("Showing native permission dialog")
                else -> {
                    /** Sync the notification permission */
                    handleNotificationPermissionResult(enabled)
                    loadNextActivity()
                }
            }
        }
    }

    /** Sync the notification permission and the selected topics */
    private fun handleNotificationPermissionResult(enabled: Boolean) {
        when (enabled) {
            true -> {
                // Only NotificationChannelSwitch children are read, so dividers and headers are
                // skipped. Each switch's current state is paired with its channel in list order,
                // and a missing binding yields an empty list.
                val list = binding?.notificationChannelList?.children
                    ?.filterIsInstance<NotificationChannelSwitch>()
                    ?.map {
                        NotificationChannelStatus(
                            it.getIsEnabled(),
                            it.notificationChannel
                        )
                    }?.toList().orEmpty()
                OnboardingUtil.get().updateNotificationTopics(this, list)
            }
            // On denial, or when the user skips, the topic choices are not read; the notification
            // setting and every channel are turned off.
            false -> OnboardingUtil.get().updateNotification(this, false)
        }
    }

    /** Loads the next Onboarding Screen if there are remaining, otherwise it loads the Initial Persona Deeplink */
    private fun loadNextActivity() {
        // Runs first so this screen is saved as viewed before the remaining screens are queried.
        trackOnboardingState()
        if (OnboardingUtil.get().getRemainingScreens()
                .isNotEmpty()
        ) {
            val onboardingActivity = Intent(this, OnboardingActivity::class.java)
            startActivity(onboardingActivity)
        } else {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }
        // Finishing removes this screen from the back stack, so back navigation does not return to
        // it.
        finish()
    }

    /** Tracks the current state of the onboarding experience in PreferenceUtil */
    private fun trackOnboardingState() {
        /** Save the current Onboarding Screen as viewed */
        if (mCurrent.isNotEmpty()) {
            OnboardingUtil.get().saveScreenViewed(mCurrent)
        }

        /** If there are no remaining screens then track that the user has seen the Onboarding screens */
        if (OnboardingUtil.get().getRemainingScreens().isEmpty() == true) {
            // The seen flag is set and the finish event sent only when no onboarding screens
            // remain.
            PreferenceUtil.put("has_user_seen_appintro", true)
            LifecycleEventBridge.lifecycleEvent(ApplicationDidFinishOnBoarding())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            NOTIFICATION_PERMISSION_REQUEST_CODE -> {
                // An empty grantResults array, as for an interrupted request, is treated as a
                // denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    handleNotificationPermissionResult(true)
                } else {
                    handleNotificationPermissionResult(false)
                }
                // Both outcomes continue onboarding, so the screen never waits on a second answer.
                loadNextActivity()
            }
            else -> {
                // Other request codes are left to the superclass unchanged.
                super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }
}
