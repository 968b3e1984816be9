/*
 * Displays one post on its own screen, reached through an intent built by makeIntent that carries
 * the post ID as an extra. onCreate reads that ID, closes at once if it is absent, and otherwise
 * builds a Compose screen themed with the shared Rover light or dark color scheme. A top bar shows
 * the post's subject, loaded from the engage repository, with a back arrow. The body is handed to
 * PostDetail, which gets the same ID and repository plus callbacks for going back, opening links
 * and deletion.
 */
package io.rover.sdk.notifications.communicationhub.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import io.rover.sdk.core.Rover
import io.rover.sdk.core.logging.log
import io.rover.sdk.core.routing.LinkOpenInterface
import io.rover.sdk.notifications.Notifications
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostWithSubscription
import io.rover.sdk.notifications.ui.screens.PostDetail

internal class ShowPostActivity : ComponentActivity() {

    companion object {
        /**
         * Key under which makeIntent stores the post ID and onCreate reads it back, so both sides
         * always agree.
         */
        private const val EXTRA_POST_ID = "post_id"

        /**
         * Create an [Intent] to open this screen for the post with the given [postId],
         * carrying the optional [uri] as the intent's data.
         */
        fun makeIntent(context: Context, uri: Uri?, postId: String): Intent {
            val intent = Intent(context, ShowPostActivity::class.java)
            // A null uri leaves the intent without data; only the extra is needed to pick the
            // post.
            intent.data = uri
            intent.putExtra(EXTRA_POST_ID, postId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val postId = intent.getStringExtra(EXTRA_POST_ID)
        // Without an ID there is nothing to load, so the activity logs, finishes and returns
        // before setContent, never showing any UI.
        if (postId == null) {
            log.e("ShowPostActivity: No post ID provided in intent extras.")
            finish()
            return
        }

        setContent {
            // The scheme is read on each composition from the system dark-theme setting, choosing
            // between the two schemes held on Rover.shared.
            val colorScheme = if (isSystemInDarkTheme()) {
                Rover.shared.darkColorScheme
            } else {
                Rover.shared.lightColorScheme
            }

            // Load the post for the top bar title
            val postWithSubscription = produceState<PostWithSubscription?>(initialValue = null, key1 = postId) {
                // produceState runs this lookup in a coroutine keyed on postId and restarts it
                // only if the ID changes. The value stays null until the lookup returns, so the
                // title shows "Post" while loading or when no post is found.
                value = Notifications.getRoverEngageRepository(Rover.shared).getPostWithSubscriptionById(postId)
            }

            MaterialTheme(colorScheme = colorScheme) {
                // Wrap in a full-screen background surface
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The Scaffold's inner padding is applied to PostDetail and also consumed as
                    // window insets, so nested content does not pad for the bars again. A tapped
                    // link is parsed as a Uri and passed to the LinkOpenInterface resolved at that
                    // moment. If none is registered or it returns no intent, the tap does nothing.
                    // Deleting the post also finishes the screen.
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            TopAppBar(
                                title = {
                                    val subject = postWithSubscription.value?.post?.subject ?: "Post"
                                    Text(text = subject, color = MaterialTheme.colorScheme.onBackground)
                                },
                                navigationIcon = {
                                    IconButton(onClick = { finish() }) {
                                        // The back arrow finishes this activity, like PostDetail's
                                        // onBack.
                                        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                                    }
                                }
                            )
                        },
                        containerColor = MaterialTheme.colorScheme.background
                    ) { innerPadding ->
                        PostDetail(
                            postId = postId,
                            repository = Notifications.getRoverEngageRepository(Rover.shared),
                            onBack = { finish() },
                            onOpenLink = { url ->
                                val linkOpenInterface = Rover.shared.resolve(
                                    LinkOpenInterface::class.java
                                )
                                val linkUri = Uri.parse(url)
                                val intent = linkOpenInterface?.intentForLink(
                                    this,
                                    linkUri
                                )
                                if (intent != null) startActivity(intent)
                            },
                            onDelete = {
                                finish()
                            },
                            modifier = Modifier
                                .padding(innerPadding)
                                .consumeWindowInsets(innerPadding)
                                .fillMaxSize()
                        )
                    }
                }
            }
        }
    }
}
