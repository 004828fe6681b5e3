// Stand-in for Play Core's review info (the Play Store, a host, can't be had here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
