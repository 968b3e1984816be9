package com.vallavel.alliance.sys.providers.base

import com.vallavel.alliance.data.models.extras.AcknowledgementResponse
import com.vallavel.alliance.data.models.extras.ReceiptRequest
import com.vallavel.alliance.data.models.extras.ReceiptResponse
import com.vallavel.alliance.sys.providers.interfaces.SSONetworkProvider
import com.vallavel.alliance.sys.user.UserInfo

/**
 * The network provider in place until an SSO SDK sets its own: no offers or entitlements, an empty
 * user, and no receipt is accepted.
 */
class DefaultSSONetworkProvider : SSONetworkProvider {
    override suspend fun getOffers() = SSONetworkProvider.Offers(null)

    override suspend fun getUserEntitlements(): List<String> = emptyList()

    override suspend fun getUser() = UserInfo(emptyMap())

    override suspend fun postReceipt(purchase: ReceiptRequest, requestAddition: MutableMap<String, String>) = ReceiptResponse(false)

    override suspend fun acknowledgePurchase(acknowledgementRequest: ReceiptRequest, requestAddition: MutableMap<String, String>) = AcknowledgementResponse(false)
}
