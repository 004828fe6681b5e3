// Stand-in for Adjust's log levels (Adjust, an ad-attribution service, can't be reached here).
package com.adjust.sdk;

public enum LogLevel {
    WARN
}
