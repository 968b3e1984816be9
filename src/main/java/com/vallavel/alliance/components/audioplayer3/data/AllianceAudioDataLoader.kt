/*
 * Fetches one audio item by id from the content graph for the current persona's league and team
 * and passes it to a callback. The public method runs the query on an IO coroutine and turns any
 * exception into null, so the handler receives either a Media or null.
 */
package com.vallavel.alliance.components.audioplayer3.data

import com.vallavel.alliance.content.MediumQuery
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.util.ConversionUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Loads audio media from the content graph.
 */
object AllianceAudioDataLoader {

    fun getAudioObjectFromGraph(id: String, handler: (Media?) -> Unit) {
        // The fresh scope has no parent, so no caller can cancel this work, and the handler runs
        // on an IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val media = try {
                getAudioObject(id)
            } catch (e: Exception) {
                Timber.e(e, "Failed to load audio with id $id")
                null
            }
            handler(media)
        }
    }

    private suspend fun getAudioObject(id: String): Media? {
        with(
            DataProvider.getContentGraphClient().query(
                MediumQuery(
                    MediaType.audio,
                    AppPersonaProvider.currentPersona.leagueCodeNN,
                    AppPersonaProvider.currentPersona.teamCodeNN,
                    id
                )
            ).execute()
        ) {
            // A response with no data or no getMedia returns null without the warning below.
            val getMedia = data?.getMedia ?: return null
            // The boxed result is cast softly, so anything that is not a Media becomes null and is
            // logged as missing.
            val media = with(ConversionUtil) { box(getMedia) } as? Media
            return if (media != null) {
                media
            } else {
                Timber.w("No audio found with id $id")
                null
            }
        }
    }
}
