package com.vallavel.alliance.data.models.extras

/**
 * A received push for PushTrackable: a non-blank error means the payload could not be read and
 * the push is only logged; otherwise it is tracked as opened under name and label.
 */
data class PushTrackingModel(
    val service: String? = null,
    val name: String? = null,
    val label: String? = null,
    val partner: String? = null,
    val error: String? = null,
    val payload: Map<String, Any?>? = null,
    val handled: Boolean = false
)
