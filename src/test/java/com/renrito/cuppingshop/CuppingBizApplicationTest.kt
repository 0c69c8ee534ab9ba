/*
 * Checks that the Robolectric application is a CuppingBizApplication, that it is set as
 * CommonContext.context, and that startup has created the o2o_channel notification channel with
 * badge, vibration, this exact vibration pattern and private lock-screen visibility.
 */
package com.renrito.cuppingshop

import android.app.Notification
import android.app.NotificationManager

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CuppingBizApplicationTest {

    @Test
    fun startCreatesNotificationChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CuppingBizApplication)
        assertEquals(app, CommonContext.context)

        // getNotificationChannel returns null for an unknown id, so a missing channel fails with a
        // NullPointerException at channel.name rather than with an assertion message.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("o2o_channel")
        assertEquals("o2o_channel", channel.name)
        assertTrue(channel.canShowBadge())
        assertTrue(channel.shouldVibrate())
        assertArrayEquals(longArrayOf(100, 200, 100, 200), channel.vibrationPattern)
        assertEquals(Notification.VISIBILITY_PRIVATE, channel.lockscreenVisibility)
    }
}
