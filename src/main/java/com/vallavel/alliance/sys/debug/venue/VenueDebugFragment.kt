/*
 * Shows a debug preference screen for checking in-venue detection. Latitude and longitude live in
 * two fields. They are filled from the device location when coarse location permission is granted,
 * or typed in through dialogs. The in-venue preference sends them to InVenueProvider and shows the
 * returned in_venue value. In debug builds the provider's debug text also goes into a second
 * preference, which copies itself to the clipboard when tapped. The lookup in
 * loadLocationIntoPreferences does not wait for the location callback, so it uses whatever the
 * fields hold at that moment, 0.0 before any location arrives.
 */
package com.vallavel.alliance.sys.debug.venue

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.venue.InVenueProvider
import com.vallavel.alliance.sys.providers.venue.InVenueResponse
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.GeocodeUtil
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.sys.util.android.PermissionUtil
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class VenueDebugFragment : BaseDebugScreenFragment() {

    companion object {
        /**
         * Keys passed to findPreference to reach the preferences inflated from
         * R.xml.in_venue_preferences.
         */
        const val VENUE_LAT = "preference_venue_latitude"
        const val VENUE_LONG = "preference_venue_longitude"
        const val VENUE_IN_VENUE = "preference_venue_in_venue"
        const val VENUE_IN_VENUE_DEBUG = "preference_venue_in_venue_debug"

        @JvmStatic
        fun create(args: Bundle = Bundle()): VenueDebugFragment {
            return VenueDebugFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Coordinates shared by the location callback, both dialogs and the in-venue lookup; 0.0 until
     * one of them sets a value.
     */
    private var mLatitude: Double = 0.toDouble()
    private var mLongitude: Double = 0.toDouble()

    override fun getPreferenceXmlResId() = R.xml.in_venue_preferences

    /**
     * Re-reads the location and re-runs the in-venue lookup.
     */
    override fun reloadDynamicPreferences() {
        loadLocationIntoPreferences()
    }

    override fun setupClickablePreferences() {
        super.setupClickablePreferences()

        findPreference<Preference>(VENUE_IN_VENUE)?.apply {
            // Returning true marks the click as handled.
            setOnPreferenceClickListener { getInVenue(this);true }
        }
        findPreference<Preference>(VENUE_LAT)?.apply {
            setOnPreferenceClickListener {showLatitudeDialog(this);true }
        }
        findPreference<Preference>(VENUE_LONG)?.apply {
            setOnPreferenceClickListener { showLongitudeDialog(this);true }
        }

        findPreference<Preference>(VENUE_IN_VENUE_DEBUG)?.apply {
            setOnPreferenceClickListener {
                // Copies the current debug summary, or an empty string when no summary has been
                // set.
                ContextUtils.copyTextToClipboard(this@VenueDebugFragment.context, "In Venue Debug", summary ?: "", true)
                true
            }
        }
    }

    private fun loadLocationIntoPreferences() {
        // Without the permission the coordinates keep their current values, but the in-venue
        // lookup below still runs.
        if (PermissionUtil.checkPermission(CoreModule.appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
            GeocodeUtil.getLocation(CoreModule.appContext) { location ->
                findPreference<Preference>(VENUE_LAT)?.apply {
                    // A null location sets both coordinates to 0.0 rather than leaving the
                    // previous ones.
                    mLatitude = location?.latitude ?: 0.0
                    updatePreferenceSummaryMainThread(this, mLatitude.toString())
                }
                findPreference<Preference>(VENUE_LONG)?.apply {
                    mLongitude = location?.longitude ?: 0.0
                    updatePreferenceSummaryMainThread(this, mLongitude.toString())
                }
            }
        }
        findPreference<Preference>(VENUE_IN_VENUE)?.apply {
            getInVenue(this)
        }
    }

    /**
     * Joins the tags by prefixing each with ", " and stripping the first prefix, e.g. [a, b] gives
     * ", a, b" and then "a, b"; no tags gives an empty summary.
     */
    private fun loadStoredUserTags(preference: Preference) {
        var tagString = ""
        for (tag in UserProvider.tags) {
            tagString += ", $tag"
        }
        updatePreferenceSummaryMainThread(preference, tagString.removePrefix(", "))
    }

    private fun getInVenue(preference: Preference) {
        // If the result is not an InVenueResponse, response is null and the summary reads "In
        // Venue? null. ".
        InVenueProvider.getInVenue(mLatitude, mLongitude) { it ->
            (it.result as? InVenueResponse).let { response ->
                response?.userProperties?.in_venue.let { inVenue ->
                    updatePreferenceSummaryMainThread(preference, "In Venue? $inVenue. ")
                }

                // The debug summary is written only in debug builds and may be null when the
                // response has no debug text.
                if (DebugUtil.isDebug()) {
                    updatePreferenceSummaryMainThread(
                        findPreference<Preference>(VENUE_IN_VENUE_DEBUG),
                        response?.debug
                    )
                }
            }
        }
    }

    /**
     * Prefills the current latitude; on Set, text that does not parse as a Double, e.g. "abc",
     * stores 0.0. The in-venue lookup is not re-run until that preference is tapped.
     */
    private fun showLatitudeDialog(preference: Preference) {
        context?.let { context: Context ->
            val input = EditText(context).apply {
                setText(mLatitude.toString())
            }

            AlertDialog.Builder(context)
                    .setView(input)
                    .setTitle("Set Latitude")
                    .setPositiveButton("Set", { dialog: DialogInterface, i: Int ->
                        mLatitude = input.text.toString().toDoubleOrNull() ?: 0.0
                        updatePreferenceSummaryMainThread(preference, mLatitude.toString())
                    }).show()
        }
    }

    /**
     * Works the same way as the latitude dialog, but for the longitude field.
     */
    private fun showLongitudeDialog(preference: Preference) {
        context?.let { context: Context ->
            val input = EditText(context).apply {
                setText(mLongitude.toString())
            }

            AlertDialog.Builder(context)
                    .setView(input)
                    .setTitle("Set Longitude")
                    .setPositiveButton("Set", { dialog: DialogInterface, i: Int ->
                        mLongitude = input.text.toString().toDoubleOrNull() ?: 0.0
                        updatePreferenceSummaryMainThread(preference, mLongitude.toString())
                    }).show()
        }
    }
}
