/*
 * Singleton Firebase bridge that, once init runs with an Activity context, joins the MySdk report
 * list, sets up Firebase Analytics and fetches Remote Config. On a successful fetch the config
 * values are handed to ParamsUtils, and the messaging token is logged. The report methods forward
 * events, default parameters, user id and user properties to Firebase Analytics. All of them
 * except setUserId return quietly while the analytics instance is null, which is the case before
 * init.
 */
package com.sdk.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.sdk.MySdk;
import com.sdk.ReportInterface;
import com.sdk.SdkInterface;
import com.sdk.utils.AppUtils;
import com.sdk.utils.LogUtil;
import com.sdk.utils.ParamsUtils;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.R;
import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseSdk extends FirebaseMessagingService implements SdkInterface, ReportInterface {

    /**
     * Guards init so it runs once per instance, which also keeps this object from being added to
     * the report list twice.
     */
    private boolean isInit;
    protected static FireBaseSdk instance;
    static String TAG = FireBaseSdk.class.getSimpleName();
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static FireBaseSdk getInstance(){
        if(instance==null){
            instance=new FireBaseSdk();
        }
        return instance;
    }
    private FirebaseAnalytics fbInstance = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * Set by init, which casts it to Activity for the remote config completion listener.
     */
    private Context context;
    /**
     * Returns "{}" when remote config has not been set up by init. Otherwise each key maps to the
     * value returned by asString().
     */
    public String getRemoteConfigToJsonStr(){
        JSONObject jsonObject = new JSONObject();
        if(mFirebaseRemoteConfig==null){
            return jsonObject.toString();
        }
        Map<String, FirebaseRemoteConfigValue> configs =mFirebaseRemoteConfig.getAll();
        Iterator<Map.Entry<String, FirebaseRemoteConfigValue>> iterator = configs.entrySet().iterator();
        Map.Entry<String, FirebaseRemoteConfigValue> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            try {
                // A key that fails to go into the JSON is printed and skipped; the other entries
                // are still added.
                jsonObject.put(entry.getKey(),entry.getValue().asString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
    @Override
    public void init(Context context) {
        if(isInit){
            return;}

        MySdk.reportAnalytics("onCreateActivity", "initFireBaseSdkStart");

        // From here MySdk can send reports to this object; the report methods drop them until
        // fbInstance is set.
        MySdk.reportList.add(this);
        isInit = true;
        this.context=context;
        fbInstance = FirebaseAnalytics.getInstance(context);
        mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
        // With a 20-second minimum fetch interval, a fetch made within 20 seconds of the last
        // successful one is served from cached values rather than from the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(20L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The XML defaults supply values for keys that the fetched config does not provide.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        LogUtil.log_D(TAG+ "start Config params update");
        // The cast requires init to receive an Activity, and the listener is tied to that
        // Activity. Only a successful fetch passes the active values to ParamsUtils; a failed one
        // leaves ParamsUtils unchanged.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener((Activity) this.context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            LogUtil.log_D(TAG+ "Config params updated: "+getRemoteConfigToJsonStr());
                            ParamsUtils.setRemoteConfig(mFirebaseRemoteConfig.getAll());

                        } else {
                            LogUtil.log_D(TAG+ "Config params updated fail");
                        }
                    }
                });

        // [Start fetch token]
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch is ignored; only a successful one logs the token.
                        if (!task.isSuccessful()) {

                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log token
                        LogUtil.log_D(TAG, token);
                    }
                });
        // [End fetch token]





        MySdk.reportAnalytics("onCreateActivity", "initFireBaseSdkEnd");
    }


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Does no handling of its own, so incoming messages get only the superclass behaviour.
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle hook uses the shared default from SdkInterface.
        SdkInterface.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SdkInterface.super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkInterface.super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        SdkInterface.super.onPause();
    }

    @Override
    public void onRestart() {
        SdkInterface.super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SdkInterface.super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        SdkInterface.super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SdkInterface.super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        SdkInterface.super.onStart();
    }

    @Override
    public void onStop() {
        SdkInterface.super.onStop();
    }

    @Override
    public void reportAnalytics(String eventName, JSONObject params){
        // Events reported before init are dropped.
        if (fbInstance == null) {
            return;
        }
        // AppUtils.jsonToBundle turns the JSON params into the Bundle that Firebase expects.
        fbInstance.logEvent(eventName, AppUtils.jsonToBundle(params));
    }
    @Override
    public <T> void setDefaultProperty(JSONObject props) {
        if (fbInstance == null) {
            return;
        }
        // Default parameters are set only when the FB_report parameter is true; the value is cast
        // to Boolean, so it must hold one.
        if ((Boolean) ParamsUtils.getParamValue("FB_report")) {
            fbInstance.setDefaultEventParameters(AppUtils.jsonToBundle(props));
        }

    }
    @Override
    public void setUserId(String currentPlayerId) {

        fbInstance.setUserId(currentPlayerId);
    }
    @Override
    public <T> void setUserProperty(String key, T val) {
        if (fbInstance == null) {
            return;
        }
        // Values are stored as strings through toString(); a null value clears the property.
        fbInstance.setUserProperty(key, val == null ? null : val.toString());
    }
}
