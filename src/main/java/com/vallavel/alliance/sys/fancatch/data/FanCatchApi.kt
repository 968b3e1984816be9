package com.vallavel.alliance.sys.fancatch.data

import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * FanCatch link server. The call takes the link's full JSON URL (Uri.appendJsonToUri), so the
 * link's own host answers it.
 */
interface FanCatchApi {
    @GET
    suspend fun fetchFancatchLinkData(@Url url: String): NetworkResponse<FancatchResponseData, FanCatchError>
}
