package org.cocos2dx.javascript.AbroadSDK.amazon;

import java.util.HashMap;
import java.util.Map;

/**
 * The SKUs the game sells, as the SKU array lists them.
 */
public final class MySku {
    private static final Map<String, MySku> SKUS = new HashMap<>();

    private final String sku;

    private MySku(String sku) {
        this.sku = sku;
    }

    public static void init(String[] skus) {
        SKUS.clear();
        for (String sku : skus) {
            SKUS.put(sku, new MySku(sku));
        }
    }

    /**
     * @return the MySku of a listed sku, null for any other
     */
    public static MySku fromSku(String sku) {
        return SKUS.get(sku);
    }
}
