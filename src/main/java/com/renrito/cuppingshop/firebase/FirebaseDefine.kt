/*
 * Holds constants for push messaging: a topic name and the notification channel's id and name.
 */
package com.renrito.cuppingshop.firebase

class FirebaseDefine {
    companion object {
        const val TOPIC: String = "android"

        // notification channelId, channelName
        const val CHANNEL_ID: String = "o2o_channel"
        const val CHANNEL_NAME: String = "o2o_channel"
    }
}
