/*
 * Downloads a PLS playlist and returns the stream URLs it lists, keeping only those on port 80 or
 * 443. Each line is cut to the text from its first http onward, then filtered by its explicit or
 * default port.
 */
package com.vallavel.alliance.components.audioplayer3.utils

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection

object PlaylistUtility {
    @Throws(IOException::class)
    suspend fun parsePLS(plsUrl: String): List<String> {
            val url = URL(plsUrl)
            // Opening the stream happens before the try, so an IOException here reaches the
            // caller.
            val plsURLconnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            val plRead = BufferedReader(InputStreamReader(plsURLconnection.getInputStream()), 1024)
            var line: String?
            val urls = ArrayList<String>()

            try {
                // A failure mid-read is only logged, so the caller gets the URLs collected so far.
                while (plRead.readLine().also { line = it } != null) {
                    val urlLine = parseLine(line)
                    if( (!urlLine.isNullOrEmpty()) &&
                        //only keep URLs on port 80 or 443
                        isAllowedPort(urlLine)) {
                        urls.add(urlLine)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            plRead.close()

        return urls
    }

    private fun isAllowedPort(urlLine: String): Boolean {
        return try {
            val url = URL(urlLine)
            val port = if (url.port == -1) url.defaultPort else url.port
            port == 80 || port == 443
        } catch (e: MalformedURLException) {
            false
        }
    }

    private fun parseLine(line: String?): String? {
        if (line == null) {
            return null
        }
        //Trim both sides of the url
        val plUrl = line.trim { it <= ' ' }

        return if (plUrl.indexOf("http") >= 0) {
            plUrl.substring(plUrl.indexOf("http"))
        } else ""
    }
}
