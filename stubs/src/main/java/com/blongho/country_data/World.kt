// Stand-in for blongho worldCountryData (com.blongho.country_data.World), which is not served;
// written from this app's callers, with only the members they call. Flags are not bundled:
// every country gets the one placeholder drawable `ic_flag_placeholder` (0 when the app has none).
package com.blongho.country_data

import android.content.Context

object World {
    private var flagPlaceholder: Int = 0

    // Looks up the placeholder flag once; DashboardActivity calls this before any flag is asked for.
    @JvmStatic
    fun init(context: Context) {
        flagPlaceholder = context.resources.getIdentifier("ic_flag_placeholder", "drawable", context.packageName)
    }

    // The drawable id of the flag for a country code; the same placeholder for every country.
    @JvmStatic
    fun getFlagOf(countryCode: String): Int = flagPlaceholder
}
