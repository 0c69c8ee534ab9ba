/*
 * Sets up app-wide services once per process when the application starts. The shared context
 * holder is initialized first, then crash reporting through Fabric with Crashlytics explicitly
 * enabled, then the notification channel used for Firebase messages. The channel step runs only on
 * Android O and newer, where every notification must belong to a channel.
 */
package com.renrito.cuppingshop

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.renrito.cuppingshop.firebase.FirebaseDefine

import io.fabric.sdk.android.Fabric

class CuppingBizApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()

        CommonContext.initialize(applicationContext)
        initFabric()
        initNotificationChannel()
    }

    private fun initFabric() {
        val crashlyticsCore = CrashlyticsCore.Builder().disabled(false).build()
        val crashlytics = Crashlytics.Builder().core(crashlyticsCore).build()
        Fabric.with(this, crashlytics)
    }

    private fun initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifiManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = FirebaseDefine.CHANNEL_ID
            // The channel id doubles as its user-visible name; creating a channel whose id already
            // exists does not reset the user's settings for it, so calling this on every start is
            // harmless.
            val mChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)


            mChannel.setShowBadge(true)
            mChannel.enableVibration(true)
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200,
            // wait 100, vibrate 200.
            mChannel.setVibrationPattern(longArrayOf(100, 200, 100, 200))
            // Private visibility shows the notification on a secure lock screen but hides its
            // content.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            // Create the channel with the manager
            notifiManager.createNotificationChannel(mChannel)
        }
    }
}
