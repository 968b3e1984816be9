/*
 * Builds the Rover/Judo debug listing in the ViewModel scope and posts it to the inherited debug
 * data. The list starts with a pressable row that opens the Rover settings deeplink, followed by a
 * header and rows for tokens and associated domains.
 */
package com.vallavel.alliance.sdks.judo.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugViewModel
import com.vallavel.alliance.sys.extensions.obfuscateToken
import com.vallavel.alliance.sys.providers.ResourceProvider
import kotlinx.coroutines.launch

class JudoDebugViewModel : DebugViewModel()
{
    override fun loadData()
    {
        viewModelScope.launch {
            val listings = arrayListOf<DebugListing>()
            val deeplinkUrl = Uri.parse("${ResourceProvider.getStringNotNull("ROVER_URL_SCHEME")}://presentSettings").toString()
            // Unlike the other rows, this one passes a press action and the deeplink URL, which
            // makes it launchable.
            listings.add(DebugInfoKVPair("Rover Debug Screen (click)", "Go to the Rover presentSettings Screen", 0, DebugInfoPressAction.LAUNCH_DEEPLINK, deeplinkUrl))
            listings.add(DebugHeader("Rover Debug Information"))
            listings.add(DebugInfoKVPair("Rover Account Token", ResourceProvider.getString(R.string.ROVER_ACCOUNT_TOKEN).obfuscateToken()))
            listings.add(DebugInfoKVPair("Rover Associated Domain", CoreModule.env.roverParameters.roverAssociatedDomain))
            listings.add(DebugInfoKVPair("Judo Associated Domain", CoreModule.env.roverParameters.judoAssociatedDomain))
            listings.add(DebugInfoKVPair("Judo UAPI Key", ResourceProvider.getString(R.string.ROVER_JUDO_UAPI_TOKEN).obfuscateToken()))
            // postValue can be called from any thread and delivers the list to observers on the
            // main thread.
            mDebugData.postValue(listings)
        }
    }
}
