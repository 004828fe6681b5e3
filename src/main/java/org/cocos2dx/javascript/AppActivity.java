package org.cocos2dx.javascript;

import android.os.Bundle;

import com.sdk.firebase.FireBaseSdk;
import com.sdk.googlebilling.GoogleBillingSdk;

import org.cocos2dx.javascript.AbroadSDK.AbroadNative;
import org.cocos2dx.javascript.AbroadSDK.AmazonBillingManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the game, and this starts the SDKs the game calls.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbroadNative.init(this);
        AmazonBillingManager.init(this);
        FireBaseSdk.getInstance().init(this);
        GoogleBillingSdk.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AmazonBillingManager.onResume();
    }
}
