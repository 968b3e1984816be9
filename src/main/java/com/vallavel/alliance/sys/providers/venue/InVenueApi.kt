/*
 * Posts coordinates through Retrofit and returns the reply as either a success or an error body.
 */
package com.vallavel.alliance.sys.providers.venue

import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface InVenueApi {

    @POST()
    suspend fun getInVenue(
        @Url url: String,
        @Body venueRequest: InVenueRequest
    ): NetworkResponse<InVenueResponse, InVenueErrorResponse>

}
