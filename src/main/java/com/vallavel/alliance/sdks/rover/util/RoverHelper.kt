/*
 * Builds the Rover SDK assemblers that the app registers, with settings read from CoreModule.env.
 * getAssemblers combines the core, notifications, experiences, location and debug assemblers, plus
 * two small container assemblers that register custom views for the notification list. It then
 * appends ticketing assemblers according to environment flags. Every builder is public and can
 * also be called on its own. getAssemblers casts its Context to Application, so its caller must
 * pass the application object.
 */
package com.vallavel.alliance.sdks.rover.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sdks.rover.ui.NotificationListRow
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.google.firebase.messaging.FirebaseMessaging
import io.rover.sdk.axs.AxsAssembler
import io.rover.sdk.core.CoreAssembler
import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Resolver
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.ui.concerns.BindableView
import io.rover.sdk.debug.DebugAssembler
import io.rover.sdk.experiences.ExperiencesAssembler
import io.rover.sdk.location.LocationAssembler
import io.rover.sdk.notifications.NotificationsAssembler
import io.rover.sdk.seatgeek.SeatGeekAssembler
import io.rover.sdk.ticketmaster.TicketmasterAssembler

object RoverHelper {

    /**
     * Provides assemblers for Rover: core, notifications, experiences, location and debug services,
     * plus the ticketing integrations enabled in the environment.
     */
    fun getAssemblers(ctx: Context): Array<Assembler> {
        // Each flag is read once and decides whether its ticketing assembler is appended after the
        // seven fixed entries.
        val ticketmaster = CoreModule.env.includes.ticketmaster
        val seatGeek = CoreModule.env.includes.seatGeek
        val axs = CoreModule.env.includes.axs

        // The `as Application` cast throws ClassCastException for an Activity or any other
        // non-Application Context. Order is fixed: the seven base assemblers come first, then
        // Ticketmaster, SeatGeek and AXS in that order. For example, with only seatGeek and axs
        // enabled, the array holds nine assemblers.
        return mutableListOf(
            getCoreAssembler(ctx as Application),
            getNotificationsAssembler(ctx),
            getNotificationEmptyListAssembler(ctx),
            getNotificationItemViewAssembler(),
            ExperiencesAssembler(),
            getLocationAssembler(),
            DebugAssembler()
        ).apply {
            if (ticketmaster) add(TicketmasterAssembler())
            if (seatGeek) add(SeatGeekAssembler())
            if (axs) add(AxsAssembler())
        }.toTypedArray()
    }

    /**
     * Builds and returns the [CoreAssembler] from the environment's Rover parameters.
     */
    fun getCoreAssembler(app: Application): CoreAssembler {
        // The associated-domains list always starts with the Rover domain, and the deep link list
        // holds exactly one scheme.
        return CoreAssembler(
            CoreModule.env.roverParameters.token,
            app,
            listOf(CoreModule.env.roverParameters.deepLinkUriScheme),
            mutableListOf(CoreModule.env.roverParameters.roverAssociatedDomain).apply {
                // If no JUDO domain was supplied, then ignore it.
                if (CoreModule.env.roverParameters.judoAssociatedDomain.isNotBlank() && !CoreModule.env.roverParameters.judoAssociatedDomain.equals("na", ignoreCase = true)) {
                    // For example, a blank value, "NA" or "na" is skipped, while any other
                    // non-blank value is added as a second domain.
                    add(CoreModule.env.roverParameters.judoAssociatedDomain)
                }
            }
        )
    }

    /**
     * Builds and returns the [NotificationsAssembler].
     */
    fun getNotificationsAssembler(ctx: Context): NotificationsAssembler {
        // The push token is fetched asynchronously from Firebase Messaging each time Rover asks
        // for it, and the callback is invoked from the task's completion listener.
        return NotificationsAssembler(
            ctx,
            R.drawable.ic_notification,
            notificationCenterIntent = Intent(ctx, NotificationCenterActivity::class.java),
            requestPushToken = { callback ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    callback(
                        if (!task.isSuccessful) {
                            // A failed or cancelled task yields null, because reading task.result
                            // on an unsuccessful task would throw instead.
                            null
                        } else {
                            task.result
                        }
                    )
                }
            }
        )
    }

    /**
     * Registers the view shown when the notification list is empty. Text is loaded from string resources.
     */
    fun getNotificationEmptyListAssembler(ctx: Context): Assembler {
        return object : Assembler {
            override fun assemble(container: Container) {
                // Transient scope builds a fresh TextView on every resolution, so no view instance
                // is shared between lists.
                container.register(Scope.Transient, View::class.java, name = "notificationListEmptyArea") { _: Resolver, context: Context ->
                    TextView(context).apply {
                        text =
                            context.getString(R.string.notification_center_no_messages) + "\n" + context.getString(R.string.notification_center_check_back)
                        gravity = Gravity.CENTER
                        // The colour is resolved with the ctx captured when the assembler was
                        // built, while the strings use the context supplied at resolution.
                        setTextColor(ContextCompat.getColor(ctx, android.R.color.black))
                    }
                }
            }
        }
    }

    /**
     * Registers NotificationListRow as the BindableView named "notificationItemView", creating a
     * new row on every resolution with the resolving context.
     */
    fun getNotificationItemViewAssembler(): Assembler {
        return object : Assembler {
            override fun assemble(container: Container) {
                container.register(
                    Scope.Transient,
                    BindableView::class.java,
                    "notificationItemView"
                ) { _: Resolver, context: Context ->
                    NotificationListRow(context)
                }
            }
        }
    }

    /**
     * Builds and returns the [LocationAssembler].
     */
    fun getLocationAssembler(): LocationAssembler {
        return LocationAssembler(
            true,
            false,
            true
        )
    }
}
