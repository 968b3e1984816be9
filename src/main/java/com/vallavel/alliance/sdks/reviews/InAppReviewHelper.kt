package com.vallavel.alliance.sdks.reviews

import android.app.Activity

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import timber.log.Timber

/**
 * Utility helper class for In App Reviews
 */
object InAppReviewHelper {
	var manager: ReviewManager? = null
	/**
	 * Does nothing for a null activity. Each call replaces the shared manager, which is cleared
	 * again when the request fails or the launched flow completes.
	 */
	fun startReviewFlow(context: Activity?) {
		if (context == null) {
			Timber.v("Review flow started but context is null")
			return
		}
		manager = ReviewManagerFactory.create(context)
		val request = manager?.requestReviewFlow()
		request?.addOnCompleteListener { task ->
			if (task.isSuccessful) {
				// We can get the ReviewInfo object
				Timber.v("Review Info Object Success: Starting Review Flow")
				startReviewFlow(context, task.result)
			} else {
				Timber.v("Review flow started but context is null")
				manager = null
			}
		}
	}

	/**
	 * Uses the shared manager, so if it has been cleared since the request, nothing launches.
	 */
	private fun startReviewFlow(context: Activity, reviewInfo: ReviewInfo) {
		val flow = manager?.launchReviewFlow(context, reviewInfo)
		flow?.addOnCompleteListener {
			Timber.v("Review flow completed. Unknown whether it started or not.")
			manager = null
			// We can not know if the user was presented with the review flow or not.
		}
	}
}
