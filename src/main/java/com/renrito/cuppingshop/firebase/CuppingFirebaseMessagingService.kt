/*
 * Receives Firebase Cloud Messaging tokens and messages. Each non-null new token is saved to
 * preferences. Each incoming message that carries a notification payload becomes a local
 * notification that opens MainActivity with the message's deep link as an extra. onMessageReceived
 * builds the launch intent, and showNotification wraps it in a PendingIntent and posts it, using
 * the framework builder on Android O and newer and the support-library builder below that. All
 * work uses CommonContext.context rather than the service itself.
 */
package com.renrito.cuppingshop.firebase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renrito.cuppingshop.CommonContext
import com.renrito.cuppingshop.R
import com.renrito.cuppingshop.activity.MainActivity
import com.renrito.cuppingshop.util.DeepLinkUtil
import com.renrito.cuppingshop.util.PreferencesUtil

class CuppingFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * 토큰 생성 및 변경시 호출
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // registerToken ignores a null token, so a null leaves any previously stored token in
        // place.
        registerToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        remoteMessage?.let {
            // Messages that carry only a data payload have no notification, so they are dropped
            // here without showing anything.
            it.notification?.let { notification ->
                val title = notification.title
                val message = notification.body
                // A missing data map or missing link key falls back to an empty string, so the
                // extra is always present.
                val link = it.data?.get(DeepLinkUtil.DEEPLINK_KEY) ?: ""

                val intent = Intent(CommonContext.context, MainActivity::class.java)
                intent.putExtra(DeepLinkUtil.DEEPLINK_KEY, link)
                // NEW_TASK is required to start an activity from a non-activity context; combined
                // with CLEAR_TASK, any existing task is cleared before the activity starts.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // The current time in milliseconds, truncated to Int, is both the request code and
                // the notification id, so separate messages usually keep separate notifications;
                // the truncation wraps and can give a negative value.
                showNotification(title, message, System.currentTimeMillis().toInt(), intent)
            }
        }
    }

    private fun registerToken(token: String?) {
        token?.let {
            PreferencesUtil.setPreferencesString(CommonContext.context, PreferencesUtil.FCM_TOKEN, token)
        }
    }

    private fun showNotification(title: String?, msg: String?, requestCode: Int, intent: Intent) {
        val context = CommonContext.context
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent with the same request code has its
        // extras replaced by this intent's.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // On O and later a notification posted to a channel that has not been created is not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mBuilder = Notification.Builder(context, FirebaseDefine.CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_push)

            notificationManager(context).notify(requestCode, mBuilder.build())
        } else {
            // This branch also adds expandable big text and default vibration, which the
            // O-and-later branch does not set.
            val mBuilder = NotificationCompat.Builder(context, FirebaseDefine.CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_push)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                    .setDefaults(Notification.DEFAULT_VIBRATE)

            notificationManager(context).notify(requestCode, mBuilder.build())
        }
    }

    private fun notificationManager(context: Context) : NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

}
