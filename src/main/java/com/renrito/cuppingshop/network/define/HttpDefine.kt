/*
 * Chooses the API and web hosts from CURRENT_SERVER, which picks the production or the test pair,
 * and names the init path.
 */
package com.renrito.cuppingshop.network.define

class HttpDefine {

    companion object {
        private const val SERVICE = 0
        private const val DEV     = 1

    private const val SERVICE_SERVER_HOST = "https://api.shop.example"
        private const val DEV_SERVER_HOST = "https://test-api.shop.example"

        private const val SERVICE_WEB_HOST = "https://web.shop.example"
        private const val DEV_WEB_HOST     = "http://test-web.shop.example"

        /**
         * Set to SERVICE, so both getters return the production hosts unless serverHost is
         * overridden.
         */
        private var CURRENT_SERVER = SERVICE

        /**
         * The leading slash makes Retrofit resolve this path against the root of the base URL.
         */
        const val INIT = "/init"

        /** The system property serverHost, where set, points the app at another server. **/
        @JvmStatic
        val serverHost: String
            get() = System.getProperty("serverHost") ?: when (CURRENT_SERVER) {
                SERVICE -> SERVICE_SERVER_HOST
                DEV -> DEV_SERVER_HOST
                else -> DEV_SERVER_HOST
            }

        @JvmStatic
        val webViewHost: String
            get() = when (CURRENT_SERVER) {
                SERVICE -> SERVICE_WEB_HOST
                DEV -> DEV_WEB_HOST
                else -> DEV_WEB_HOST
            }
    }
}
