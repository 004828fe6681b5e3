// Stand-in for a Firebase Remote Config value (its service can't be had here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    /** The value as a string. */
    public String c() {
        return value;
    }
}
