// Stand-in for Firebase Cloud Messaging's message (its service can't be had here).
package com.google.firebase.messaging;

public class RemoteMessage {
}
