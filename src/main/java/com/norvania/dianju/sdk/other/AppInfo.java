/*
 * Installed-app record that InstalledAppManager builds; the annotated fields go to the server
 * under their JSON names, and appIdFromMeta is kept only on the device.
 */
package com.norvania.dianju.sdk.other;

/**
 * 应用信息.
 * 
 */
public class AppInfo {

    /**
     * app 名字.
     */
    @JsonField(name = "name")
    public String name;

    /**
     * 版本号.
     */
    @JsonField(name = "version")
    public String version;

    /**
     * 包名.
     */
    @JsonField(name = "package_name")
    public String packageName;

    /**
     * 是否需要交叉推广 1：是，0：否，默认0.
     */
    @JsonField(name = "cross_promotion")
    public Integer crossPromotion;

    /**
     * 来自 meta-data 的 appid.
     */
    public String appIdFromMeta;

    /**
     * Equal only when package name and version both match and are non-null on this side, e.g.
     * ("a.b","1.0") and ("a.b","1.1") differ; a record with a null version equals nothing, itself
     * included.
     */
    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof AppInfo) {
            AppInfo otherApp = (AppInfo) other;
            if (packageName != null && version != null
                    && packageName.equals(otherApp.packageName) && version.equals(otherApp.version)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
