/*
 * Stores and reads string values in private SharedPreferences, using the store named by PREF_NAME
 * unless a caller passes another name.
 */
package com.renrito.cuppingshop.util

import android.content.Context

class PreferencesUtil {
	companion object {
		/***** Preferences Key value  *****/
		const val PREF_NAME: String = "CUPPING_BIZ"
		const val DEVICE_ID = "DEVICE_ID"
		const val OS = "OS"
		const val USER_AGENT = "USER_AGENT"
		const val TOKEN = "TOKEN"
		const val FCM_TOKEN = "FCM_TOKEN"

		/***** Preferences 함수들  *****/
		@JvmStatic
		fun setPreferencesString(context: Context, key: String, value: String, prefName: String = PREF_NAME) {
			val preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
			// apply updates memory at once, writes to disk in the background and reports no
			// result.
			preferences.edit().putString(key, value).apply()
		}

		@JvmStatic
		fun getPreferencesString(context: Context, key: String, prefName: String = PREF_NAME): String {
			val preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
			// A missing key returns an empty string, the same as a stored empty value.
			return preferences.getString(key, "") ?: ""
		}

		@JvmStatic
		fun deletePreferencesString(context: Context, key: String, prefName: String = PREF_NAME): Boolean {
			val preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
			val editor = preferences.edit()
			editor.remove(key)
			// commit writes synchronously and returns whether the removal was saved.
			return editor.commit()
		}
	}
}
