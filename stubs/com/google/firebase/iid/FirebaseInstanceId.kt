// Stand-in for Firebase Instance ID (not served for this code; the real one needs Google's servers
// and Play services). It issues the push token itself, one per app process; a test may set failure
// to have the request fail, as with no network or no Play services.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.UUID

class FirebaseInstanceId private constructor() {
    private val token = UUID.randomUUID().toString().replace("-", "")

    var failure: Exception? = null

    val instanceId: Task<InstanceIdResult>
        get() = failure?.let { Tasks.forException<InstanceIdResult>(it) }
            ?: Tasks.forResult(InstanceIdResult(token))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
