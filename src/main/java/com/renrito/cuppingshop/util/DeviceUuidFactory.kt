/*
 * Computes the device UUID once, in the constructor. The same ANDROID_ID always gives the same
 * name-based UUID. A null or empty ANDROID_ID gives a new random UUID on each construction.
 */
package com.renrito.cuppingshop.util

import android.content.Context
import android.provider.Settings

import java.util.UUID

/** 기기 식별자(UUID) 생성: ANDROID_ID 기반, 없으면 무작위 **/
class DeviceUuidFactory(context: Context) {
    val deviceId: UUID

    init {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        deviceId = if (androidId.isNullOrEmpty()) {
            UUID.randomUUID()
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
        }
    }
}
