/*
 * Creates the screen from the act_main layout and loads HttpDefine.webViewHost into its WebView.
 * The !! throws a NullPointerException if the layout has no view with id webView.
 */
package com.renrito.cuppingshop.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView

import com.renrito.cuppingshop.R
import com.renrito.cuppingshop.network.define.HttpDefine

/** 메인 화면: 웹 호스트를 WebView로 표시 **/
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main)

        findViewById<WebView>(R.id.webView)!!.loadUrl(HttpDefine.webViewHost)
    }
}
