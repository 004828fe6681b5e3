/*
 * Static bridge between game script and Android: it opens mail and store pages, asks for an in-app
 * review, forwards purchase requests to the Amazon or Google billing manager, and returns purchase
 * results to script through window.paymentCallback. init must run first, because every other
 * method reads the activity it stores, and init also sets up the Google billing manager. Every
 * activity launch goes through safedkStartActivity.
 */
package org.cocos2dx.javascript.AbroadSDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AbroadNative {
    private static String TAG = "AbroadNative";

    private static AppActivity appActivity;

    public static void init (AppActivity act){
        appActivity = act;
        GoogleBillingManager.init(act);
    }

    /**
     * A mailto: URI with ACTION_SENDTO limits the choice to mail apps; the subject and body travel
     * as extras.
     */
    public static void sendEMail(String email,String subject,String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        safedkStartActivity(appActivity, intent);
    }

    public static void openDeveloperPage(){
        Log.d(TAG,"openDeveloperPage");
        try {
            // The market: scheme targets the Play Store app, pinned by setPackage; if the launch
            // throws, the catch retries with the web store page.
            Uri uri = Uri.parse("market://developer?id=Example+Games");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(appActivity, intent);
        } catch (Exception e) {
            Log.e("JS: ", "openStore: " + e.getMessage());
            safedkStartActivity(appActivity, new Intent("android.intent.action.VIEW",
                    Uri.parse(  "https://play.google.com/store/apps/developer?id=Example+Games")));
        }

    }

    public static void openGameDetailsPage(String packageName) {
        Log.d(TAG, "openStore: " + packageName);
        try {
            // An empty or null package name returns without opening anything.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(appActivity, intent);
        } catch (Exception e) {
            Log.e(TAG, "openStore: " + e.getMessage());
            safedkStartActivity(appActivity, new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void requestReview(){
        Log.d(TAG,"call requestReview");
        // Two async steps: requestReviewFlow yields a ReviewInfo, which launchReviewFlow then
        // uses; a failed first step is only logged.
        ReviewManager manager = ReviewManagerFactory.create(appActivity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                Log.d(TAG,"Rating: launchReviewFlow() ");
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(appActivity, reviewInfo).addOnCompleteListener(task2 -> {

                    if (task2.isSuccessful()) {
                        Log.d(TAG,"Rating: launchReviewFlow() complete ");
                    }else{

                        Log.d(TAG,"Rating: launchReviewFlow() not complete ");
                    }
                });
            } else {
                // Request failed: log the error code
                int errorCode = ((ReviewException) task.getException()).getErrorCode();
                String message = task.getException().getMessage();
                Log.w(TAG, "requestReview: " + errorCode + " -> " + message);
            }
        });
    }

    public static void goBuy(String store,String skuId){
        Log.d(TAG,"goBuy: "+store+ "---"+skuId);
        // store must be non-null; any value other than Amazon or Google does nothing.
        if(store.equals("Amazon")){
            AmazonBillingManager.buy(skuId);
        }else if(store.equals("Google")){
            GoogleBillingManager.goBuy(skuId);
        }
    }

    public static void paymentCallback(int res){
        // The script call is posted to the GL thread rather than run on the calling thread; res
        // becomes a literal, so 1 gives window.paymentCallback(1).
        appActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window.paymentCallback("+res+")"));
    }

    public static void getStatus(String store,String skuId){
        // Only the Google store triggers a status query; for any other store the call does
        // nothing.
        if(!store.equals("Amazon") && store.equals("Google")){
            GoogleBillingManager.getStatus(skuId);
        }
    }

    // starts the activity after letting SafeDK inspect the intent for ad clicks
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped before the ad-click check and the launch.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

}
