// Stand-in for Fabric (not served): keeps the kits that the app starts; nothing is reported anywhere.
package io.fabric.sdk.android

import android.content.Context

class Fabric private constructor(val kits: List<Any>) {
    companion object {
        @JvmStatic
        fun with(context: Context, vararg kits: Any): Fabric = Fabric(kits.toList())
    }
}
