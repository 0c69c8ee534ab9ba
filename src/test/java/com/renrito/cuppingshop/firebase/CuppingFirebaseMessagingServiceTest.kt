/*
 * Calls CuppingFirebaseMessagingService's callbacks directly and checks their effects on
 * preferences and on the NotificationManager shadow. A new token must be stored in FCM_TOKEN, and
 * a later null must leave it in place. A message with a notification part must post one
 * notification on FirebaseDefine.CHANNEL_ID whose tap intent opens MainActivity with the data's
 * link. A data-only message must post nothing.
 */
package com.renrito.cuppingshop.firebase

import android.app.Notification
import android.app.NotificationManager

import com.google.firebase.messaging.RemoteMessage
import com.renrito.cuppingshop.R
import com.renrito.cuppingshop.activity.MainActivity
import com.renrito.cuppingshop.util.PreferencesUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CuppingFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(CuppingFirebaseMessagingService::class.java)
    /**
     * A getter, so each read fetches the shadow's current list rather than a snapshot taken when
     * the test object was built.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun newTokenIsStoredAndNullKeepsIt() {
        service.onNewToken("fcm-1")
        service.onNewToken(null)
        assertEquals("fcm-1", PreferencesUtil.getPreferencesString(app, "FCM_TOKEN"))
    }

    @Test
    fun notificationOpensMainWithLink() {
        service.onMessageReceived(RemoteMessage(mapOf("link" to "cuppingbiz://open?type=1"),
                RemoteMessage.Notification("New order", "Table 3")))

        // single() also fails if more than one notification was posted.
        val notification = notifications.single()
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Table 3", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(FirebaseDefine.CHANNEL_ID, notification.channelId)
        assertEquals(R.mipmap.ic_push, notification.smallIcon.resId)
        // savedIntent is the Intent the PendingIntent was built from, so its component and extras
        // show what a tap would open.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("cuppingbiz://open?type=1", open.getStringExtra("link"))
    }

    @Test
    fun dataOnlyMessagePostsNothingAndMissingLinkIsEmpty() {
        service.onMessageReceived(RemoteMessage(mapOf("link" to "cuppingbiz://open"), null))
        assertTrue(notifications.isEmpty())

        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Hello", null)))
        // The earlier data-only message posted nothing, so single() finds only this one. With no
        // link key in the data, the extra is the empty string, not null.
        assertEquals("", shadowOf(notifications.single().contentIntent).savedIntent.getStringExtra("link"))
    }
}
