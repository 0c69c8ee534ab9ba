// Stand-in for Crashlytics' core (not served): a plain stand-in of the crash-reporting service.
package com.crashlytics.android.core

class CrashlyticsCore private constructor(val disabled: Boolean) {
    class Builder {
        private var disabled = false

        fun disabled(disabled: Boolean) = apply { this.disabled = disabled }

        fun build() = CrashlyticsCore(disabled)
    }
}
