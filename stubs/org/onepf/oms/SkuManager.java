/* Stand-in for OpenIAB's SkuManager (the billing service can't run here): maps the app's SKUs to store SKUs. */
package org.onepf.oms;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SkuManager {
    private static final SkuManager INSTANCE = new SkuManager();

    private final Map<String, Map<String, String>> mStoreSkus = new HashMap<String, Map<String, String>>();

    private SkuManager() {
    }

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    public SkuManager mapSku(String sku, String storeName, String storeSku) {
        Map<String, String> skus = mStoreSkus.get(storeName);
        if (skus == null) {
            skus = new HashMap<String, String>();
            mStoreSkus.put(storeName, skus);
        }
        skus.put(sku, storeSku);
        return this;
    }

    /** The store's SKUs, or null when none are mapped for it. */
    public Collection<String> getAllStoreSkus(String storeName) {
        Map<String, String> skus = mStoreSkus.get(storeName);
        return skus == null ? null : skus.values();
    }
}
