/*
 * Launches the app as the launcher would, against ShopApiServer on a free port, and prints the
 * outcome instead of asserting. The splash is opened from the package's launch intent, and the
 * looper is pumped until the splash finishes. Whatever activity it started is opened in turn, and
 * five stored preference values are printed.
 */
package com.renrito.cuppingshop

import android.app.Activity
import android.content.Intent

import com.renrito.cuppingshop.stub.ShopApiServer
import com.renrito.cuppingshop.util.PreferencesUtil

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android does, against the shop API stand-in: mvn test -Dtest=StartApp **/
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = ShopApiServer.start()
        System.setProperty("serverHost", "http://127.0.0.1:${server.address.port}/")
        val app = RuntimeEnvironment.getApplication()

        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idleUntil { splash.isFinishing }
        // If the splash finished without starting anything, nextStartedActivity is null and open
        // fails.
        val screen = open(shadowOf(splash).nextStartedActivity)

        println("Reached ${screen.javaClass.simpleName} from ${splash.javaClass.simpleName}")
        for (key in listOf("USER_AGENT", "DEVICE_ID", "OS", "FCM_TOKEN", "TOKEN")) {
            println("$key = ${PreferencesUtil.getPreferencesString(app, key)}")
        }
        server.stop(0)
    }

    /**
     * Builds whatever activity class the intent's component names, so the same helper opens both
     * the splash and the screen it starts.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activity, intent).setup().get()
    }
}
