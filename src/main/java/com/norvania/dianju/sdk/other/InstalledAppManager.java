/*
 * Singleton keeping a list of installed apps, skipping system apps that were never updated, and
 * keeping it current through package added and removed events. Each entry records label, package
 * name, version name, and whether the package's meta-data carries both dianju-app-id and
 * dianju-app-key; if so crossPromotion is 1 and the id is kept. getAppIdsString joins those ids
 * with commas. Every method that reads or changes the list is synchronized on the instance, and
 * findApp and getAppIdsString build the list on first use through getInstalledApps.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理已安装应用.
 * 
 */
public class InstalledAppManager {

    /**
     * 已安装app 列表.
     */
    private List<AppInfo> installedApps;

    /**
     * Created on the first call to the synchronized getInstance.
     */
    private static InstalledAppManager instance;

    private InstalledAppManager() {
    }

    /**
     * 传入ApplicationInfo 生成我们需要的AppInfo .
     * 
     * @return AppInfo.
     */
    private AppInfo buildAppInfo(Context context, ApplicationInfo info, PackageManager packageManager) {
        AppInfo appInfo = new AppInfo();
        appInfo.name = (String) info.loadLabel(packageManager);
        appInfo.packageName = info.packageName;

        // If the package cannot be found, version stays null, and AppInfo.equals then never
        // matches this entry.
        try {
            appInfo.version = packageManager.getPackageInfo(info.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts at 0 and becomes 1 only when readAppId returns an id.
        appInfo.crossPromotion = 0;
        String appIdFromMeta = readAppId(context, info.packageName);
        if (appIdFromMeta != null) {
            appInfo.crossPromotion = 1;
            appInfo.appIdFromMeta = appIdFromMeta;
        }
        return appInfo;
    }

    /**
     * 取得实例.
     * 
     * @return InstalledAppManager.
     */
    public synchronized static InstalledAppManager getInstance() {
        if (instance == null) {
            instance = new InstalledAppManager();
        }
        return instance;
    }

    /**
     * 是否是未更新过的系统 app .
     * 
     * @return boolean.
     */
    private boolean isSystemApp(ApplicationInfo info) {
        // Example: flags with FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP both set give false, so an
        // updated system app is listed like a user app.
        return ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
                && ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    private synchronized boolean addApp(Context context, String pkgName) {
        // Nothing is added until getInstalledApps has created the list. contains uses
        // AppInfo.equals, so the same package and version is skipped, but a new version is added
        // next to any older entry for that package.
        if (installedApps != null) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(pkgName, 0);
                AppInfo appInfo = buildAppInfo(context, info, pm);
                if (!installedApps.contains(appInfo)) {
                    return installedApps.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 是否有交叉推广appid .
     * 
     * @return String.
     */
    private String readAppId(Context context, String packageName) {
        String appId = DeviceUtils.getMetaData(context, packageName, "dianju-app-id");
        String appKey = DeviceUtils.getMetaData(context, packageName, "dianju-app-key");
        // The key is only checked for presence; the id is returned only when both values exist.
        if (appId == null || appKey == null) {
            return null;
        }
        return appId;
    }

    /**
     * 查找缓存 app.
     * 
     * @return AppInfo.
     */
    public synchronized AppInfo findApp(Context context, String packageName) {
        // Builds the list if needed, returns the first entry with that package name, or null when
        // none matches.
        List<AppInfo> appInfos = this.getInstalledApps(context);
        Iterator<AppInfo> iterator = appInfos.iterator();
        AppInfo appInfo;
        while (iterator.hasNext()) {
            appInfo = iterator.next();
            if (appInfo.packageName.equals(packageName)) {
                return appInfo;
            }
        }
        return null;
    }

    /**
     * 取得已安装app 列表.
     * 
     * @return List<AppInfo>.
     */
    public synchronized List<AppInfo> getInstalledApps(Context context) {

        if (installedApps == null) {
            installedApps = new ArrayList<AppInfo>();
        }

        // The scan runs whenever the list is empty, so if every entry is removed, or no app passes
        // the filter, the next call scans again.
        if (installedApps.isEmpty()) {

            PackageManager packageManager = context.getPackageManager();
            // Meta-data is requested here; buildAppInfo reads the promotion ids through
            // DeviceUtils.getMetaData for each package.
            final int flags = PackageManager.GET_META_DATA;
            List<ApplicationInfo> applications = packageManager.getInstalledApplications(flags);
            AppInfo appInfo;
            for (ApplicationInfo info : applications) {
                if (!isSystemApp(info)) {
                    appInfo = buildAppInfo(context, info, packageManager);
                    installedApps.add(appInfo);
                }
            }
        }

        return installedApps;
    }

    /**
     * 移除app.
     * 
     * @return boolean.
     */
    public synchronized boolean removeApp(String pkgName) {
        // Stops at the first entry whose package name matches and removes it through List.remove,
        // which matches by AppInfo.equals; returns false if the list was never built or nothing
        // matches.
        if (installedApps != null) {
            Iterator<AppInfo> iterator = installedApps.iterator();
            AppInfo appInfo;
            while (iterator.hasNext()) {
                appInfo = iterator.next();
                if (appInfo.packageName.equals(pkgName)) {
                    return installedApps.remove(appInfo);
                }
            }
        }
        return false;
    }

    /**
     * 获取以逗号分割的 app id 字串串.
     * 
     * @return String.
     */
    public synchronized String getAppIdsString(Context context) {
        StringBuffer idBuffer = new StringBuffer();

        List<AppInfo> list = this.getInstalledApps(context);
        for (int i = 0; i < list.size(); i++) {
            AppInfo appInfo = list.get(i);
            if (appInfo.appIdFromMeta != null) {
                idBuffer.append(appInfo.appIdFromMeta).append(",");
            }
        }
        // The trailing comma is cut off: ids "a" and "b" build "a,b," and return "a,b"; with no
        // ids the result is "".
        return idBuffer.length() > 0 ? idBuffer.substring(0, idBuffer.length() - 1) : "";
    }

    /**
     * 包添加事件.
     */
    public void onPackageAdded(Context context, String packageName) {
        // Whether the app was added is not reported to the caller.
        this.addApp(context, packageName);
    }

    /**
     * 包移除事件.
     */
    public void onPackageRemoved(Context context, String packageName) {
        this.removeApp(packageName);
    }
}
