/*
 * Copies the user's notification channel preferences into Rover's user info as a "tags" list. Each
 * sync builds the list from scratch with the provider key of every enabled channel, then writes it
 * over the stored value.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.content.Context

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.providers.AdeptNotificationChannelManager

import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.UserInfoInterface

import timber.log.Timber

class RoverNotificationChannelManager(c: Context) : AdeptNotificationChannelManager(c) {
	override fun syncAllNotificationChannelsWithPreferences() {
		try {
			AppPersonaProvider.getAppAndPersona { appStoreRelease, _ ->
				val notificationFlags = mutableListOf<String>()

				// When the master switch is off, the list stays empty, so Rover's tags are
				// cleared.
				if (isChannelEnabled("preference_notifications_enabled")) {
					appStoreRelease.notificationChannels?.forEach { channel ->
						if (isChannelEnabled(channel.getPreferenceKey())) {
							notificationFlags += channel.providerKey
						}
					}
				}

				Rover.failableShared?.let { rover ->
					rover.resolveSingletonOrFail(UserInfoInterface::class.java)?.update {
						it["tags"] = notificationFlags
					}
				}
			}
		} catch (e: Exception) {
			Timber.w("Something likely went wrong and we lost app context")
		}
	}

	/**
	 * The arguments are ignored, and any single channel change starts a full resync of all tags.
	 */
	override fun changeNotificationChannel(channelName: String, enabled: Boolean, displayName: String?) {
		syncAllNotificationChannelsWithPreferences()
	}
}
