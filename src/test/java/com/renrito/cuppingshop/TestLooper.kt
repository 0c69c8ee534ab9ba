package com.renrito.cuppingshop

import android.os.Looper

import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the paused main looper until done() holds: Rx results and the splash timer come from other threads **/
fun idleUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}
