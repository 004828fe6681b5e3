/*
 * Checks that creating the game activity adds the Firebase SDK to MySdk.reportList, that default
 * event parameters go out only after remote config has set FB_report, and that reports made
 * through MySdk reach Firebase Analytics, read back from its log lines.
 */
package com.sdk.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.MySdk;
import com.sdk.utils.ParamsUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FireBaseSdkTest {
    private static List<String> analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initJoinsReportsAndRemoteConfigGatesDefaultParameters() throws Exception {
        FireBaseSdk sdk = FireBaseSdk.getInstance();
        // Before any activity exists, the remote config is empty and serializes as {}.
        assertEquals("{}", sdk.getRemoteConfigToJsonStr());

        Robolectric.buildActivity(AppActivity.class).create();
        assertTrue(MySdk.reportList.contains(sdk));
        JSONObject props = new JSONObject().put("level", 3);
        sdk.setDefaultProperty(props);
        // While FB_report still holds its built-in false, setDefaultProperty sends nothing.
        assertTrue(analytics().stream().noneMatch(m -> m.startsWith("setDefaultEventParameters")));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, ParamsUtils.getParamValue("FB_report"));
        // ParamsUtils stores FB_report as a Boolean because its built-in value is one, while the
        // JSON of the raw config keeps the string "true".
        assertEquals("{\"FB_report\":\"true\"}", sdk.getRemoteConfigToJsonStr());
        sdk.setDefaultProperty(props);
        MySdk.reportAnalytics("levelUp", "3");
        MySdk.setUserProperty("vip", true);
        // A null value is still passed on and logged as null.
        MySdk.setUserProperty("adjust_creative", null);
        List<String> sent = analytics();
        assertTrue(sent.contains("setDefaultEventParameters Bundle[{level=3}]"));
        // reportAnalytics wraps the value under the key value, so "3" arrives as value=3.
        assertTrue(sent.contains("logEvent levelUp Bundle[{value=3}]"));
        assertTrue(sent.contains("setUserProperty vip=true"));
        assertTrue(sent.contains("setUserProperty adjust_creative=null"));
    }
}
