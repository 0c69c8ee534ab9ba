/*
 * Creates MainActivity under Robolectric and checks, through the WebView's shadow, that the last
 * URL it loaded is HttpDefine.webViewHost.
 */
package com.renrito.cuppingshop.activity

import android.webkit.WebView

import com.renrito.cuppingshop.R
import com.renrito.cuppingshop.network.define.HttpDefine

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun opensOnWebHost() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(HttpDefine.webViewHost, shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
