// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService).
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {
    class Notification(val title: String?, val body: String?)
}
