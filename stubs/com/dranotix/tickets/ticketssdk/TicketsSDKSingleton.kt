// Stand-in for the ticketing SDK's tickets client and its singleton (com.dranotix.tickets.ticketssdk).
package com.dranotix.tickets.ticketssdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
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
    /** The app's delegate that hands the events screen each order's modules. */
    var moduleDelegate: TicketsModuleDelegate? = null
    /** The signed-in fan's orders, which the events screen shows (a test puts them in). */
    val orders: MutableList<TicketsModuleDelegate.Order> = java.util.concurrent.CopyOnWriteArrayList()

    fun init(context: Application) {
        application = context
    }

    fun setTicketsSdkClient(client: TicketsSDKClient) {
        this.client = client
    }

    fun getTMAuthentication(): TMAuthentication? = client?.authentication

    /** The SDK's login screen is a sign-in service; the stand-in has none. */
    fun getLoginIntent(context: Context): Intent? = null

    /** The events screen for a set client. */
    fun getEventsFragment(context: Context): Fragment? = client?.let { EventsFragment() }

    fun jumpToOrderOrEvent(context: Context, id: String) {
        jumpTarget = id
    }
}

/**
 * The events screen: a row for each order the fan holds, and under it the modules the app's
 * delegate hands back for that order ([modules], by order, as the app gave them).
 */
class EventsFragment : Fragment() {
    val modules: MutableMap<TicketsModuleDelegate.Order, List<Any>> = java.util.concurrent.ConcurrentHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            TicketsSDKSingleton.orders.forEach { order ->
                addView(TextView(context).apply { text = order.orderId })
                TicketsSDKSingleton.moduleDelegate?.modulesForOrder(order) { modules[order] = it }
            }
        }
}
