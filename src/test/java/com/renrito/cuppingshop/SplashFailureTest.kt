/*
 * Drives ActSplash into its init-failure alert in four ways and checks the dialog message and what
 * each button does. One local HttpServer on a free port serves /init for the whole class. Each
 * test sets the shared answer before launching, and the handler records the request headers so a
 * test can see what the app sent. launchUntilAlert builds the splash, pumps the main looper until
 * a dialog exists and asserts the init_failed title. Tests then read the body through message().
 */
package com.renrito.cuppingshop

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.widget.TextView

import com.google.firebase.iid.FirebaseInstanceId
import com.renrito.cuppingshop.activity.splash.ActSplash
import com.renrito.cuppingshop.util.PreferencesUtil
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Another server than the stand-in: it answers with [answer], or drops the request where none is set **/
@RunWith(RobolectricTestRunner::class)
class SplashFailureTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        // ApiClient.client keeps the first server host: one server for the whole class
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Written by the tests and read by the handler on the server's thread. Being in the
        // companion, it keeps its value from one test to the next unless a test sets it again.
        private var answer: String? = null
        // Replaced on every /init request and null until the first one arrives, so the !! reads in
        // the tests come only after a launch has reached the server.
        private var headers: Headers? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.createContext("/init") { exchange ->
                headers = exchange.requestHeaders
                // With answer null, no status line is sent and close() ends the exchange with
                // nothing written. networkErrorShowsItsMessageAndCancelStays expects the resulting
                // "unexpected end of stream" message.
                val bytes = answer?.toByteArray()
                if (bytes != null) {
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                exchange.close()
            }
            server.start()
            // Port 0 lets the system pick a free port. The bound port is read back from
            // server.address once the server has started.
            System.setProperty("serverHost", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }

    private fun launchUntilAlert(): Pair<ActSplash, AlertDialog> {
        val splash = Robolectric.buildActivity(ActSplash::class.java).setup().get()
        // The failure reaches the UI from other threads, so the looper is pumped until any dialog
        // exists. The cast below throws if that dialog is not an appcompat AlertDialog.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.init_failed),
                dialog.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text.toString())
        return Pair(splash, dialog)
    }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun otherResultCodeShowsServerMessageAndOkFinishes() {
        // Seeds a stored token so the next /init request should carry it as the token header.
        PreferencesUtil.setPreferencesString(app, "TOKEN", "old-token")
        answer = """{"result":{"code":2,"message":"device blocked"}}"""
        val (splash, dialog) = launchUntilAlert()
        assertEquals("device blocked", message(dialog))
        // HeaderInterceptor's headers, as the server sees them
        assertEquals("old-token", headers!!.getFirst("token"))
        assertEquals(PreferencesUtil.getPreferencesString(app, "USER_AGENT"), headers!!.getFirst("User-Agent"))

        // The positive button must finish the splash without starting any other activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { splash.isFinishing }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun networkErrorShowsItsMessageAndCancelStays() {
        answer = null
        val (splash, dialog) = launchUntilAlert()
        assertTrue(message(dialog).startsWith("unexpected end of stream"))

        // The negative button only dismisses the dialog and leaves the splash running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertFalse(splash.isFinishing)
    }

    @Test
    fun tokenRequestFailureShowsItsMessage() {
        // Sets the error on the process-wide FirebaseInstanceId singleton. The finally block
        // clears it even if the assertion fails, so later tests still get tokens.
        FirebaseInstanceId.getInstance().failure = Exception("SERVICE_NOT_AVAILABLE")
        try {
            assertEquals("SERVICE_NOT_AVAILABLE", message(launchUntilAlert().second))
        } finally {
            FirebaseInstanceId.getInstance().failure = null
        }
    }

    @Test
    fun resultCodeWithoutMessageShowsDefault() {
        // Code 0 with no message field: the dialog falls back to the app's default text instead of
        // a server message.
        answer = """{"result":{"code":0}}"""
        assertEquals("App init failed.", message(launchUntilAlert().second))
    }
}
