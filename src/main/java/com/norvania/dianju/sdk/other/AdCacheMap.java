/*
 * LinkedHashMap behind AdCache that drops its eldest entry after an insert pushes its size past
 * 120; in access order, that is the entry least recently read or written.
 */
package com.norvania.dianju.sdk.other;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @see AdCache
 */
@SuppressWarnings("serial")
class AdCacheMap extends LinkedHashMap<String, SoftReference<AdInfo>> {

    final AdCache owner;

    AdCacheMap(AdCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    /**
     * 最大缓存个数.
     */
    private static final int MAX_ENTRIES = 120;

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<String, SoftReference<AdInfo>> eldest) {
        // Example: inserting a 121st distinct key makes size 121 > 120, so the eldest is removed
        // and the map holds 120 again.
        return size() > MAX_ENTRIES;
    }
}
