/*
 * Describes the admin GET requests as Retrofit suspend functions that each take a full @Url. Every
 * result is wrapped in a NetworkResponse whose error body is parsed as AdminError, so callers
 * branch on success or error.
 */
package com.vallavel.alliance.data.admin

import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Admin (CMS) server endpoints. Every call takes the full URL, built by AdminDataNetworkLoader
 * with the release, persona, language and published-at stamp filled in.
 */
interface AdminDataApi {
    @GET
    suspend fun getAppManifest(@Url url: String): NetworkResponse<AppManifestModel, AdminError>

    @GET
    suspend fun getAppPersonas(@Url url: String): NetworkResponse<List<PersonaModel>, AdminError>

    @GET
    suspend fun getAppComponents(@Url url: String): NetworkResponse<List<ComponentModel>, AdminError>

    @GET
    suspend fun getPersonaInfo(@Url url: String): NetworkResponse<PersonaModel, AdminError>

    @GET
    suspend fun getPersonaComponents(@Url url: String): NetworkResponse<List<ComponentModel>, AdminError>

    @GET
    suspend fun getPersonaMenu(@Url url: String): NetworkResponse<MenuModel, AdminError>

    @GET
    suspend fun getPersonalizationSchedule(@Url url: String): NetworkResponse<PersonalizationScheduleModel, AdminError>

    @GET
    suspend fun getPersonalizationRules(@Url url: String): NetworkResponse<PersonalizationRulesModel, AdminError>
}
