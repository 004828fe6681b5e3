package com.sdk.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's parameters: built-in values first, replaced by remote config once it arrives.
 */
public class ParamsUtils {
    /** The AdjustAttribution fields copied to preferences and user properties. */
    public static final List<String> ADJUST_KEY_LIST = Arrays.asList("network", "campaign", "adgroup", "creative");

    private static final Map<String, Object> params = new HashMap<>();

    static {
        params.put("FB_report", false);
    }

    /**
     * A key that already holds a Boolean keeps that type; every other value is kept as its text.
     */
    public static void setRemoteConfig(Map<String, FirebaseRemoteConfigValue> configs) {
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : configs.entrySet()) {
            String value = entry.getValue().asString();
            params.put(entry.getKey(), params.get(entry.getKey()) instanceof Boolean ? (Object) Boolean.valueOf(value) : value);
        }
    }

    public static Object getParamValue(String key) {
        return params.get(key);
    }
}
