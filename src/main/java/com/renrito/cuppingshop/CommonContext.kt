/*
 * Holds one process-wide Context set by initialize; reading context before initialize throws,
 * because the lateinit field is still unset.
 */
package com.renrito.cuppingshop

import android.annotation.SuppressLint
import android.content.Context

class CommonContext {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var mContext: Context

        fun initialize(context: Context) {
            mContext = context
        }

        val context: Context get() = mContext
    }
}
