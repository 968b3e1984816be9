/*
 * Loads a post together with its subscription for use in a screen title, writing the result into
 * the state that a produceState block exposes.
 */
package io.rover.sdk.notifications.communicationhub.ui

import androidx.compose.runtime.ProduceStateScope
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository

internal suspend fun ProduceStateScope<PostWithSubscription?>.loadPostForTitle(
  postId: String?,
  postsRepository: RoverEngageRepository
) {
  // A null postId skips the repository and sets value to null; otherwise value becomes whatever
  // the lookup returns, which may itself be null.
  value = postId?.let { postsRepository.getPostWithSubscriptionById(it) }
}
