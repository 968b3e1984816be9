package com.vallavel.alliance.data.models.extras

import com.vallavel.alliance.sys.providers.constants.MessageProvider
import java.util.Date

/**
 * A message of the combined inbox. provider names the push SDK that holds it, which handles its
 * clicks and deletion.
 */
data class InboxMessage(
    val id: String,
    val title: String?,
    val body: String?,
    val time: Date,
    val read: Boolean,
    val provider: MessageProvider,
    val deeplink: String? = null
)
