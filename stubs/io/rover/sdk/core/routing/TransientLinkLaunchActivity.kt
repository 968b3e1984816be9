// Stand-in for the Rover SDK's io.rover.sdk.core.routing.TransientLinkLaunchActivity: opens the link it was started with through the LinkOpenInterface, then finishes.
package io.rover.sdk.core.routing

import android.app.Activity
import android.os.Bundle
import io.rover.sdk.core.Rover
import io.rover.sdk.core.logging.log

open class TransientLinkLaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        if (uri == null) {
            log.w("TransientLinkLaunchActivity started without a link.")
        } else {
            val linkOpen = Rover.failableShared?.resolve(LinkOpenInterface::class.java)
            val intent = linkOpen?.intentForLink(this, uri)
            if (intent != null) {
                startActivity(intent)
            } else {
                log.w("No route for link $uri.")
            }
        }
        finish()
    }
}
