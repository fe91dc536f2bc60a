/*
 * Resolves user-facing strings from a server-supplied JSON dictionary keyed by resource entry
 * name, falling back to the bundled Android string resources. The dictionary is cached in memory
 * and persisted in shared preferences under APILanguage. setLanguage updates both, and getLanguage
 * reloads the cache from preferences on first use.
 */
package com.calsatec.mobile.utils

import androidx.annotation.StringRes
import com.calsatec.mobile.MyApplication
import com.google.gson.JsonObject

object LanguageUtil {
    private var language: JsonObject? = null

    fun getLanguage(): JsonObject? {
        if (language == null) {
            val lang = SharedPrefUtils.getString("APILanguage")

            // A stored literal "null" is treated as no value; while nothing valid is stored the
            // cache stays null, and preferences are read again on every call.
            if (!lang.isNullOrBlank() && lang != "null") {
                language = CMCommonUtils.getJsonObjectFromString(lang)
            }
        }

        return language
    }

    /**
     * For R.string.generating_pdf the entry name generating_pdf is looked up in the dictionary; if
     * it is absent the bundled text is returned, and if that lookup throws, the entry name itself
     * is returned. An id of 0 returns an empty string.
     */
    fun getString(@StringRes id: Int): String {
        if (id == 0) {
            return ""
        }

        val res = MyApplication.INSTANCE.resources

        var resName = res.getResourceEntryName(id)

        if (getLanguage() != null) {
            val jText = getLanguage()!!.get(resName)
            if (jText != null) {
                return jText.asString
            }
        }

        try {
            resName = res.getString(id)
        } catch (e: Exception) {
            // Fall back to the resource entry name
        }

        return resName
    }

    fun setLanguage(language: JsonObject?) {
        this.language = language

        if (language == null) {
            SharedPrefUtils.deleteKey("APILanguage")
        } else {
            // The field is assigned first, so getLanguage() returns the new object, and its JSON
            // text is what gets stored.
            SharedPrefUtils.putString("APILanguage", getLanguage().toString())
        }
    }
}
