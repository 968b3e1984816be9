// Stand-in for the Rover SDK's io.rover.sdk.notifications.ui.screens.PostDetail: one post (subject, subscription, date, preview, link), marked read when shown.
package io.rover.sdk.notifications.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import kotlinx.coroutines.launch
import java.text.DateFormat

@Composable
fun PostDetail(
    postDetail: PostWithSubscription,
    repository: RoverEngageRepository,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenLink: (String) -> Unit = {},
) {
    PostContent(postDetail, repository, onOpenLink, onDelete = null, modifier = modifier)
}

/** Loads the post by [postId]; deleting it removes it from the repository, then calls [onDelete]. */
@Composable
fun PostDetail(
    postId: String,
    repository: RoverEngageRepository,
    onBack: () -> Unit,
    onOpenLink: (String) -> Unit = {},
    onDelete: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val post = produceState<PostWithSubscription?>(initialValue = null, postId) {
        value = repository.getPostWithSubscriptionById(postId)
    }
    post.value?.let { PostContent(it, repository, onOpenLink, onDelete, modifier) }
}

@Composable
private fun PostContent(
    item: PostWithSubscription,
    repository: RoverEngageRepository,
    onOpenLink: (String) -> Unit,
    onDelete: (() -> Unit)?,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(item.post.id) {
        if (!item.post.isRead) repository.markPostAsRead(item.post.id)
    }
    Column(modifier = modifier.padding(16.dp)) {
        Text(text = item.post.subject, style = MaterialTheme.typography.titleLarge)
        item.subscription?.let { Text(text = it.name, style = MaterialTheme.typography.labelMedium) }
        Text(text = DateFormat.getDateTimeInstance().format(item.post.receivedAt), style = MaterialTheme.typography.labelSmall)
        Text(text = item.post.previewText, modifier = Modifier.padding(vertical = 12.dp))
        Row {
            item.post.url?.let { url -> TextButton(onClick = { onOpenLink(url) }) { Text("Open") } }
            onDelete?.let { deleted ->
                TextButton(onClick = {
                    scope.launch {
                        repository.deletePost(item.post.id)
                        deleted()
                    }
                }) { Text("Delete") }
            }
        }
    }
}
