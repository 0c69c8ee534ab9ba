/*
 * Runs a full splash launch against ShopApiServer and checks the handoff to MainActivity and the
 * preferences left behind. The first launch uses the package's launch intent with a link extra,
 * which must reach MainActivity unchanged. TOKEN, FCM_TOKEN, OS and USER_AGENT must then be
 * stored. A second launch after ANDROID_ID changes must keep the stored DEVICE_ID. ShopApiServer
 * issues a new random token on each /init, so TOKEN must differ.
 */
package com.renrito.cuppingshop

import android.provider.Settings

import com.renrito.cuppingshop.activity.MainActivity
import com.renrito.cuppingshop.activity.splash.ActSplash
import com.renrito.cuppingshop.stub.ShopApiServer
import com.renrito.cuppingshop.util.PreferencesUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launchStoresTokenAndOpensMainWithExtras() {
        val server = ShopApiServer.start()
        System.setProperty("serverHost", "http://127.0.0.1:${server.address.port}/")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("link", "cuppingbiz://x")
        // Confirms the manifest makes ActSplash the launcher entry, so the test starts what the
        // launcher would start.
        assertEquals(ActSplash::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(ActSplash::class.java, launch).setup().get()
        idleUntil { splash.isFinishing }
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("cuppingbiz://x", main.getStringExtra("link"))
        val token = PreferencesUtil.getPreferencesString(app, "TOKEN")
        assertTrue(token.isNotEmpty())
        assertTrue(PreferencesUtil.getPreferencesString(app, "FCM_TOKEN").isNotEmpty())
        assertEquals("android", PreferencesUtil.getPreferencesString(app, "OS"))
        assertEquals("Cupping-Biz/1.0 (com.renrito.cuppingshop; build:1; android 15)",
                PreferencesUtil.getPreferencesString(app, "USER_AGENT"))

        // A second launch on a device whose id source changed keeps the stored device id.
        val deviceId = PreferencesUtil.getPreferencesString(app, "DEVICE_ID")
        // DeviceUuidFactory derives its UUID from ANDROID_ID, so a recomputed id would differ
        // here.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "another-device")
        val again = Robolectric.buildActivity(ActSplash::class.java, launch).setup().get()
        idleUntil { again.isFinishing }
        assertEquals(deviceId, PreferencesUtil.getPreferencesString(app, "DEVICE_ID"))
        assertNotEquals(token, PreferencesUtil.getPreferencesString(app, "TOKEN"))
        server.stop(0)
    }
}
