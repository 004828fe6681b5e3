package com.sdk;

import android.app.Application;

/**
 * The application every SDK start builds on.
 */
public class MyApplication extends Application {
}
