// Stand-in for the ticketing SDK's tickets client and its singleton (com.dranotix.tickets.ticketssdk).
package com.dranotix.tickets.ticketssdk

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.TicketsModuleDelegate

data class TicketsColor(val color: Long)

data class TicketsColorScheme(val primary: TicketsColor, val secondary: TicketsColor)

class TicketsSDKClient private constructor(val colors: TicketsColorScheme, val authentication: TMAuthentication?) {
    class Builder(private val colors: TicketsColorScheme) {
        private var authentication: TMAuthentication? = null

        fun authenticationSDKClient(authentication: TMAuthentication) = apply { this.authentication = authentication }
        fun build(context: Context) = TicketsSDKClient(colors, authentication)
    }
}

object TicketsSDKSingleton {
    var application: Application? = null
        private set
    var client: TicketsSDKClient? = null
        private set
    /** The order or event the events screen was last asked to open. */
    var jumpTarget: String? = null
        private set
    var orderDelegate: TicketsModuleDelegate? = null

    fun init(context: Application) {
        application = context
    }

    fun setTicketsSdkClient(client: TicketsSDKClient) {
        this.client = client
    }

    fun getTMAuthentication(): TMAuthentication? = client?.authentication

    /** The SDK's login screen is a sign-in service; the stand-in has none. */
    fun getLoginIntent(context: Context): Intent? = null

    /** The events screen for a set client (a plain fragment in the stand-in). */
    fun getEventsFragment(context: Context): Fragment? = client?.let { Fragment() }

    fun jumpToOrderOrEvent(context: Context, id: String) {
        jumpTarget = id
    }
}
