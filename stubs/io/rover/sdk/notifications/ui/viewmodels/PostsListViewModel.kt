// Stand-in for the Rover SDK's io.rover.sdk.notifications.ui.viewmodels.PostsListViewModel: the hub's post list, filtered by the search text.
package io.rover.sdk.notifications.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

data class PostsListUiState(
    val posts: List<PostWithSubscription> = emptyList(),
    val searchQuery: String = "",
    val isExpanded: Boolean = false,
    val isRefreshing: Boolean = false,
)

class PostsListViewModel(private val repository: RoverEngageRepository) : ViewModel() {
    private val state = MutableStateFlow(PostsListUiState())
    private val query = MutableStateFlow("")

    val uiState: StateFlow<PostsListUiState> = state

    init {
        viewModelScope.launch {
            repository.getPostsWithSubscriptions().combine(query) { posts, text -> posts.filter { it.matches(text) } }
                .collect { posts -> state.value = state.value.copy(posts = posts) }
        }
    }

    fun updateSearchQuery(text: String) {
        state.value = state.value.copy(searchQuery = text)
        query.value = text
    }

    fun updateExpanded(expanded: Boolean) {
        state.value = state.value.copy(isExpanded = expanded)
    }

    fun markPostAsRead(postId: String) {
        viewModelScope.launch { repository.markPostAsRead(postId) }
    }

    /** Rover's server is not rebuilt, so a refresh reads the posts held again. */
    fun refresh() {
        state.value = state.value.copy(isRefreshing = true)
        viewModelScope.launch {
            val posts = repository.getPostsWithSubscriptions().first().filter { it.matches(query.value) }
            state.value = state.value.copy(posts = posts, isRefreshing = false)
        }
    }

    private fun PostWithSubscription.matches(text: String): Boolean =
        text.isBlank() || post.subject.contains(text, ignoreCase = true) || post.previewText.contains(text, ignoreCase = true)
}
