/*
 * Process-wide cache of ads keyed by appId, holding each ad through a soft reference inside an
 * access-ordered AdCacheMap that drops its eldest entry past 120 entries. Every read and write
 * locks on the map object itself. Ads without an appId are never stored. An entry whose ad the
 * garbage collector has cleared reads back as null and is left out of getAllAds.
 */
package com.norvania.dianju.sdk.other;

import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告缓存.
 */
public class AdCache {

    /**
     * Created on first call to getInstance, which is synchronized, so one instance exists per
     * process.
     */
    private static AdCache instance;

    /**
     * 缓存map.
     */
    private LinkedHashMap<String, SoftReference<AdInfo>> cache;

    private AdCache() {
        if (cache == null) {
            // accessOrder true makes iteration run from least to most recently used, and
            // AdCacheMap evicts from that end once size passes 120.
            cache = new AdCacheMap(this, 60, 0.75f, true);
        }
    }

    /**
     * 实例获取.
     * 
     * @return AdCache.
     */
    public synchronized static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * 获取广告信息.
     * 
     * @return AdInfo.
     */
    public AdInfo getAd(String key) {
        // Values are soft references, so a cached key can return null after the garbage collector
        // clears the ad. get reorders the access-ordered map, so it takes the writers' lock.
        synchronized (cache) {
            SoftReference<AdInfo> holder = cache.get(key);
            return holder != null ? holder.get() : null;
        }
    }

    /**
     * 空操作，不清理缓存.
     */
    public void trimTo(int max) {
        synchronized (cache) {
        }
    }

    /**
     * 建立广告信息缓存.
     */
    public void putAd(AdInfo ad) {
        // A second ad with the same appId replaces the first and, as an access, moves that key to
        // the most recent end.
        synchronized (cache) {
            if (ad != null && !TextUtils.isEmpty(ad.appId)) {
                cache.put(ad.appId, new SoftReference<AdInfo>(ad));
            }
        }
    }

    /**
     * 建立广告信息列表缓存.
     */
    public void putAds(List<AdInfo> list) {
        synchronized (cache) {
            if (list != null) {
                // Ads are put in list order, so when two share an appId the later one stays.
                for (AdInfo ad : list) {
                    if (!TextUtils.isEmpty(ad.appId)) {
                        cache.put(ad.appId, new SoftReference<AdInfo>(ad));
                    }
                }
            }
        }
    }

    /**
     * 取得所有的广告列表.
     * 
     * @return List<AdInfo>.
     */
    public List<AdInfo> getAllAds() {
        List<AdInfo> result = new ArrayList<AdInfo>();

        SoftReference<AdInfo> holder;

        // The returned list is a new copy in access order, least recent first; walking entrySet
        // does not reorder the map.
        synchronized (cache) {
            Set<Map.Entry<String, SoftReference<AdInfo>>> entries = cache.entrySet();
            for (Map.Entry<String, SoftReference<AdInfo>> entry : entries) {
                holder = entry.getValue();
                if (holder != null && holder.get() != null) {
                    result.add(holder.get());
                }
            }
        }
        return result;
    }

    /**
     * 移除缓存广告实例.
     */
    public void removeAd(AdInfo ad) {
        synchronized (cache) {
            if (ad != null && !TextUtils.isEmpty(ad.appId)) {
                cache.remove(ad.appId);
            }
        }
    }

    /**
     * 清除缓存.
     */
    public void clear() {
        if (cache != null) {
            synchronized (cache) {
                cache.clear();
            }
        }
    }
}
