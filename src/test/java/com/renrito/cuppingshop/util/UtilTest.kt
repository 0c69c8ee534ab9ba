/*
 * Checks DeepLinkUtil's query readers and PreferencesUtil's string round trip. For
 * type=product&value1=42, each key reads its value, a missing key gives the supplied default, and
 * an empty link gives defaults. An unset preference reads as the empty string, and deleting a key
 * reports true and makes it read as empty again.
 */
package com.renrito.cuppingshop.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilTest {

    @Test
    fun deepLinkReadsQueryValuesWithDefaults() {
        val link = "cuppingbiz://open?type=product&value1=42"
        assertEquals("product", DeepLinkUtil.getStringValue(link, DeepLinkUtil.TYPE_KEY))
        assertEquals(42, DeepLinkUtil.getIntValue(link, DeepLinkUtil.VALUE_KEY))
        assertEquals("none", DeepLinkUtil.getStringValue(link, "missing", "none"))
        assertEquals(7, DeepLinkUtil.getIntValue(link, "missing", 7))
        // "product" does not parse as an int, so the default 7 comes back instead of an exception.
        assertEquals(7, DeepLinkUtil.getIntValue(link, DeepLinkUtil.TYPE_KEY, 7))
        assertEquals("none", DeepLinkUtil.getStringValue("", DeepLinkUtil.TYPE_KEY, "none"))
        assertEquals(7, DeepLinkUtil.getIntValue("", DeepLinkUtil.VALUE_KEY, 7))
    }

    @Test
    fun preferencesSetGetDelete() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("", PreferencesUtil.getPreferencesString(app, "KEY"))
        PreferencesUtil.setPreferencesString(app, "KEY", "value")
        assertEquals("value", PreferencesUtil.getPreferencesString(app, "KEY"))
        assertTrue(PreferencesUtil.deletePreferencesString(app, "KEY"))
        assertEquals("", PreferencesUtil.getPreferencesString(app, "KEY"))
    }
}
