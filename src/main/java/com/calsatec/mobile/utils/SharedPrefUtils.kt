/*
 * Stores and reads typed settings through a SecurePreferences object that each SharedPrefUtils
 * instance holds. The companion functions are the entry points. Each one forwards to the private
 * methods of the instance kept at MyApplication.INSTANCE.sharedPreferences, so that instance must
 * exist before any of them runs. Every write is committed with apply(). The boolean, float and int
 * readers check contains() before reading.
 */
package com.calsatec.mobile.utils

import android.content.Context
import com.calsatec.mobile.MyApplication

class SharedPrefUtils(context: Context) {
    companion object {
        const val PREF_REGISTERED_DEVICE = "PREF_REGISTERED_DEVICE"

        /**
         * Checks contains() first, so no editor is opened when the key is absent.
         */
        fun deleteKey(key: String) {
            if (MyApplication.INSTANCE.sharedPreferences.preferences.contains(key)) {
                MyApplication.INSTANCE.sharedPreferences.preferences.edit().remove(key).apply()
            }
        }

        fun getBoolean(key: String, defValue: Boolean): Boolean {
            return MyApplication.INSTANCE.sharedPreferences.getBooleanFromShare(key, defValue)
        }

        fun getFloat(key: String, defValue: Float): Float {
            return MyApplication.INSTANCE.sharedPreferences.getFloatFromShare(key, defValue)
        }

        /**
         * defValue is forced with !!. Passing null explicitly throws a NullPointerException, while
         * leaving it out uses 0.
         */
        fun getInt(key: String, defValue: Int? = 0): Int {
            return MyApplication.INSTANCE.sharedPreferences.getIntFromShare(key, defValue!!)
        }

        fun getLong(key: String, defValue: Long): Long {
            return MyApplication.INSTANCE.sharedPreferences.getLongFromShare(key, defValue)
        }

        fun getString(key: String, defValue: String? = null): String? {
            return MyApplication.INSTANCE.sharedPreferences.getStringFromSharedPre(key, defValue)
        }

        fun putBoolean(key: String, value: Boolean) {
            MyApplication.INSTANCE.sharedPreferences.putBooleanToShare(key, value)
        }

        fun putFloat(key: String, value: Float) {
            MyApplication.INSTANCE.sharedPreferences.putFloatToShare(key, value)
        }

        /**
         * A null value is stored as 0, so putInt("k", null) followed by getInt("k", 5) returns 0,
         * not 5.
         */
        fun putInt(key: String, value: Int?) {
            MyApplication.INSTANCE.sharedPreferences.putIntToShare(key, value)
        }

        fun putLong(key: String, value: Long) {
            MyApplication.INSTANCE.sharedPreferences.putLongToShare(key, value)
        }

        fun putString(key: String, value: String?) {
            MyApplication.INSTANCE.sharedPreferences.putStringOrReplace(key, value)
        }
    }

    /**
     * Built once per SharedPrefUtils object from the given context; every private helper below
     * reads and writes through it.
     */
    val preferences = SecurePreferences(context)

    /**
     * Returns defValue for a missing key without asking the store for it.
     */
    private fun getBooleanFromShare(key: String, defValue: Boolean): Boolean {
        return when (preferences.contains(key)) {
            true -> preferences.getBoolean(key, defValue)
            false -> defValue
        }
    }

    private fun getFloatFromShare(key: String, defValue: Float): Float {
        return when (preferences.contains(key)) {
            true -> preferences.getFloat(key, defValue)
            false -> defValue
        }
    }

    private fun getIntFromShare(key: String, defValue: Int): Int {
        return when (preferences.contains(key)) {
            true -> preferences.getInt(key, defValue)
            false -> defValue
        }
    }

    /**
     * Unlike the boolean, float and int readers, this makes no contains() check and passes the
     * default straight to getLong.
     */
    private fun getLongFromShare(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    /**
     * Makes no contains() check; a key removed by putStringOrReplace comes back as defValue, which
     * may itself be null.
     */
    private fun getStringFromSharedPre(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    private fun putBooleanToShare(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun putFloatToShare(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    private fun putIntToShare(key: String, value: Int?) {
        preferences.edit().putInt(key, value ?: 0).apply()
    }

    private fun putLongToShare(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    // A null value removes the key instead of storing it
    private fun putStringOrReplace(key: String, value: String?) {
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }
}
