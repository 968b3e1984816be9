// Stand-in for the ticketing SDK's entry barcode screen (com.dranotix.presence): hosts SecureEntryComposable.
package com.dranotix.presence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

class SecureEntryFragment : Fragment() {
    data class TokenData(
        val token: String,
        val thirdParty: Boolean,
        val retVersion: RetVersion,
        val isVoucher: Boolean = false,
        val allowEmptyAssertion: Boolean = false,
    )

    var tokenData: TokenData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { tokenData?.let { SecureEntryComposable(it, null) } }
        }
}
