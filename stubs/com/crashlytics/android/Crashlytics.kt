// Stand-in for Fabric's Crashlytics kit (not served): a plain stand-in of the crash-reporting service.
package com.crashlytics.android

import com.crashlytics.android.core.CrashlyticsCore

class Crashlytics private constructor(val core: CrashlyticsCore) {
    class Builder {
        private var core = CrashlyticsCore.Builder().build()

        fun core(core: CrashlyticsCore) = apply { this.core = core }

        fun build() = Crashlytics(core)
    }
}
