package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.data.models.extras.AcknowledgementResponse
import com.vallavel.alliance.data.models.extras.OfferData
import com.vallavel.alliance.data.models.extras.ReceiptRequest
import com.vallavel.alliance.data.models.extras.ReceiptResponse
import com.vallavel.alliance.sys.user.UserInfo

/** The SSO provider's server: offers, entitlements, the user and store receipts. */
interface SSONetworkProvider {
    class Offers(val data: List<OfferData>?)

    suspend fun getOffers(): Offers

    suspend fun getUserEntitlements(): List<String>

    suspend fun getUser(): UserInfo

    suspend fun postReceipt(purchase: ReceiptRequest, requestAddition: MutableMap<String, String>): ReceiptResponse

    suspend fun acknowledgePurchase(acknowledgementRequest: ReceiptRequest, requestAddition: MutableMap<String, String>): AcknowledgementResponse
}
