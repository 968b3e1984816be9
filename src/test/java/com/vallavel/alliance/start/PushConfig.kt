package com.vallavel.alliance.start

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.onboarding.NotificationTopicOnboardingActivity
import com.vallavel.alliance.core.R
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.UserInfoInterface
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start with the admin configuration of [pushConfig]: its onboarding is the notification-topics
 * step, where [startThroughTopics] allows notifications and turns off the channels named.
 */
abstract class PushStartHarness : StartHarness() {
    protected fun startAtTopics(): NotificationTopicOnboardingActivity {
        startServer(pushConfig())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch()
        return follow(NotificationTopicOnboardingActivity::class.java)
    }

    protected fun startThroughTopics(vararg off: String): ComponentDrawerActivity {
        val topics = startAtTopics()
        assertTextsApart(topics.window.decorView)
        topics.findViewById<ViewGroup>(R.id.notification_channel_list).children.filter { (it as TextView).text in off }.forEach { it.performClick() }
        topics.findViewById<ViewGroup>(R.id.onboarding_button_container).getChildAt(0).performClick()
        return follow(ComponentDrawerActivity::class.java)
    }

    /** The topic changes Firebase Messaging has queued for its server. */
    protected fun topicOperations() = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("topic_operation_queue", "")

    protected fun roverTags() = Rover.shared.resolveSingletonOrFail(UserInfoInterface::class.java).currentUserInfo["tags"]

    /**
     * The admin configuration with two notification channels (News, Tickets), a rule for English
     * speakers, Rover's mapping of the screen-view event and the notification-topics onboarding step.
     */
    private fun pushConfig(): File = edited("stubs/admin-config",
        "apps/alliance/manifest.json" to { it.replaceFirst("\"notification_channels\": []", """"notification_channels": [
            {"id": 1, "provider_key": "news", "labels": {"en": "News"}}, {"id": 2, "provider_key": "tickets", "position": 1, "labels": {"en": "Tickets"}}]""") },
        "releases/1/en/rules.json" to { it.replaceFirst("\"data\": []", """"data": [{"id": 1, "title": "English", "conditions": [
            {"left_operand": "{{ user.app.language }}", "left_operand_type": "string", "condition_operator": "equals", "right_operand": "en"}]}]""") },
        "releases/1/en/app_components.json" to { it.replaceFirst("\"onboarding_welcome\"}", "\"notification_setup_topic\"}").replaceFirst("[", """[
  {"id": 90, "lookup_key": "notification_setup_topic", "navigations": [], "configurations": [{"system_name": "primary_button_text", "value": "Continue"}]},
  {"id": 91, "lookup_key": "rover_init", "navigations": [], "configurations": [
    {"system_name": "outbound_analytics_mapping", "value": "{\"screen_view\": {\"transform_to\": \"Screen Viewed\", \"params\": {}}}"}]},""") })
}
