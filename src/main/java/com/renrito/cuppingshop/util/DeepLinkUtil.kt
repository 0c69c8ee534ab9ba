/*
 * Reads named query parameters from a deep-link string, as text or as an integer with a
 * caller-supplied fallback. Both helpers parse the string with Android's Uri on every call and
 * share no state.
 */
package com.renrito.cuppingshop.util

import android.net.Uri

class DeepLinkUtil {
	companion object {
		const val SCHEME_KEY = "cuppingbiz"

		const val DEEPLINK_KEY = "link"

		const val TYPE_KEY = "type"
		const val VALUE_KEY = "value1"

		@JvmStatic
		fun getStringValue(deepLink: String, key: String, defaultValue: String = ""): String {
			var value = defaultValue
			// An empty link skips parsing and returns defaultValue unchanged.
			if (deepLink.isNotEmpty()) {
				val uri = Uri.parse(deepLink)
				// Only an absent key falls back to defaultValue.
				value = uri.getQueryParameter(key) ?: defaultValue
			}

			return value
		}

		@JvmStatic
		fun getIntValue(deepLink: String, key: String, defaultValue: Int = 0): Int {
			var value = defaultValue
			if (deepLink.isNotEmpty()) {
				val uri = Uri.parse(deepLink)
				// A missing key or a non-numeric value falls back to defaultValue.
				value = uri.getQueryParameter(key)?.toIntOrNull() ?: defaultValue
			}
			return value
		}
	}
}
