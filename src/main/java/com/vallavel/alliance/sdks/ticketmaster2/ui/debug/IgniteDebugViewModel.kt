/*
 * Builds the Ticketmaster rows of a debug screen. loadData launches a coroutine in viewModelScope
 * and reads the Archtics token through the tickets SDK's authentication object. It then reads the
 * Archtics member details and turns them, with the provider's configuration, into a flat list of
 * headers and key-value rows. The finished list goes to mDebugData, which comes from
 * DebugViewModel.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class IgniteDebugViewModel: DebugViewModel() {
    override fun loadData() {
        viewModelScope.launch {

            val list = mutableListOf<DebugListing>()

            val tmAuthSDK = TicketsSDKSingleton.getTMAuthentication()

            // Each async is awaited at once, so the token fetch finishes before member data is
            // requested; a null tmAuthSDK gives a null token and member.
            val archticsTokenJob = async { getArchticsToken(tmAuthSDK) }
            val archticsToken = archticsTokenJob.await()

            val archticsUserJob = async { getMemberData(tmAuthSDK) }
            val archticsMember = archticsUserJob.await()

            // Configuration
            val config = TicketmasterIgniteProvider.getTicketmasterConfig()

            list.add(DebugHeader("Ticketmaster Current Configuration"))
            list.add(DebugInfoKVPair("Service Team", config.serviceTeam))
            list.add(DebugInfoKVPair("Consumer API Key", config.consumerKey))

            // Login Status
            val loggedIn = if (archticsToken != null) { "true" } else { "false" }
            list.add(DebugHeader("Ticketmaster Login Status (Most Recent Auth)"))
            list.add(DebugInfoKVPair("Logged In?", loggedIn))

            // Token Data
            list.add(DebugHeader("Ticketmaster Token Data (Most Recent Login)"))
            // A missing token shows as "No Token" instead of a null value.
            list.add(DebugInfoKVPair("Archtics Token", archticsToken ?: "No Token", pressAction = DebugInfoPressAction.CLIPBOARD))

            // User Data
            list.add(DebugHeader("Ticketmaster User Data"))
            // When archticsMember is null, every member row below gets a null value.
            list.add(DebugInfoKVPair("Archtics Full Member Id", archticsMember?.memberId, pressAction = DebugInfoPressAction.CLIPBOARD))
            list.add(DebugInfoKVPair("First Name", archticsMember?.firstName, pressAction = DebugInfoPressAction.CLIPBOARD))
            list.add(DebugInfoKVPair("Last Name", archticsMember?.lastName, pressAction = DebugInfoPressAction.CLIPBOARD))
            list.add(DebugInfoKVPair("Email", archticsMember?.email, pressAction = DebugInfoPressAction.CLIPBOARD))

            // The whole list is published once, after both fetches finish.
            mDebugData.postValue(list)
        }
    }

    suspend fun getArchticsToken(tmAuthentication: TMAuthentication?): String? {
        return tmAuthentication?.getToken(AuthSource.ARCHTICS)
    }

    /**
     * getOrNull turns a failed fetch into null, so callers can't tell a failed request from an
     * absent Archtics member.
     */
    suspend fun getMemberData(tmAuthentication: TMAuthentication?): TMMemberInfo.ArchticsMember? {
        return tmAuthentication
            ?.fetchUserDetails()
            ?.getOrNull()
            ?.archticsMember
    }

}
