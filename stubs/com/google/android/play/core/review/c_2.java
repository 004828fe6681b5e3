// Stand-in for Play Core's review manager factory (the Play Store, a host, can't be had here).
package com.google.android.play.core.review;

import android.content.Context;

public class c_2 {
    /** Creates a review manager. */
    public static b_2 a(Context context) {
        return new b_2();
    }
}
