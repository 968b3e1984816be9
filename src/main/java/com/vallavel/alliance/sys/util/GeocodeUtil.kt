/*
 * Holds a small nested model for a geocoding response (result, geometry, and a location with
 * string coordinates) plus two helpers that reach Android location services. getLocation reports
 * the device's last known position through a callback, giving null when no location permission is
 * granted or the client cannot be obtained. getZipcode reverse-geocodes a coordinate pair into a
 * postal code and returns an empty string when none is found.
 */
package com.vallavel.alliance.sys.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationServices
import java.io.IOException
import java.util.Locale

object GeocodeUtil {

    class GeocodeResult {
        var geometry: GeocodeGeometry? = null
        fun hasLocation(): Boolean = geometry?.location != null
        /**
         * Assumes geometry is set, so callers should check hasLocation first.
         */
        fun getLocation(): GeocodeLocation? = geometry!!.location
    }

    class GeocodeGeometry {
        var location: GeocodeLocation? = null
    }

    class GeocodeLocation {
        /**
         * Parsed from lat on every read, so lat must hold a non-null numeric string; longitude
         * relies on lng in the same way.
         */
        val latitude: Double
            get() {
                return lat?.toDouble()!!
            }

        val longitude: Double
            get() {
                return lng?.toDouble()!!
            }

        var lat: String? = null
        var lng: String? = null
    }

    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, handler: (Location?) -> Unit) {
        // Either fine or coarse permission is enough; the handler gets null right away only when
        // both are missing.
        if (ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            handler(null)
        } else {
            try {
                val fusedLocationClient = context.let { LocationServices.getFusedLocationProviderClient(context) }
                // The handler receives the cached last location, which can itself be null when no
                // position is known.
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        handler(location)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                handler(null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    fun getZipcode(context: Context, lng: Double, lat: Double): String {
        val geo = Geocoder(context, Locale.getDefault())
        // Arguments arrive longitude first, but Geocoder takes latitude first, hence the swapped
        // order; at most one address is requested.
        val addresses = geo.getFromLocation(lat, lng, 1)
        return if (addresses?.getOrNull(0)?.postalCode != null) {
            addresses[0]?.postalCode!!
        } else {
            ""
        }
    }
}
