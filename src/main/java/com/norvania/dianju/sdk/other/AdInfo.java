/*
 * Ad record whose annotated fields are filled from the server's JSON by name, while the
 * unannotated fields hold download progress and images loaded on the device. It moves between
 * components as a Parcelable: writeToParcel writes fields in a fixed order and AdInfoCreator reads
 * them back in that same order. isEditing, state, the progress fields, errorMessage, appDetail and
 * both bitmaps are not written to the parcel. Two ads are equal when their appId strings match.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 广告信息.
 */
public class AdInfo extends BaseRequest implements Parcelable {

    /**
     * Android finds the parcel reader through this static field named CREATOR.
     */
    public static Parcelable.Creator<AdInfo> CREATOR = new AdInfoCreator();

    /**
     * bitmap 字节数据 .
     */
    public byte[] adBitMapBytes = null;

    /**
     * 文件路径.
     */
    public String filePath;

    /**
     * 是否正在编辑(下载，安装，使用中)
     */
    public boolean isEditing;

    /**
     * 要求进入下载列表中的属性.
     */
    public int state;

    /**
     * 完成情况（byte）
     */
    public long completedCount = 0;

    /**
     * 总共文件的大小（byte）
     */
    public long totalSize = 0;

    /**
     * 百分比例.
     */
    public float percentage;

    /**
     * 网速.
     */
    public float speed;

    /**
     * 剩余时间.
     */
    public long remainTime;

    /**
     * 错误信息.
     */
    public String errorMessage;

    /**
     * 下一次享受广告的间隔时间.
     */
    @JsonField(name = "next_req_time")
    public Integer nextRequestAdDuration = 30;

    /**
     * 任务id.
     */
    @JsonField(name = "task_id")
    public String taskId;

    /**
     * 广告id.
     */
    @JsonField(name = "message_id")
    public String adId;

    /**
     * 弹出框标题.
     */
    @JsonField(name = "popup_title")
    public String popupTitle;

    /**
     * 链接地址.
     */
    @JsonField(name = "link_url")
    public String linkUrl;

    /**
     * Banner 地址.
     */
    @JsonField(name = "banner_url")
    public String bannerUrl;

    /**
     * 全屏图片地址.
     */
    @JsonField(name = "full_screen_url")
    public String fullScreenUrl;

    /**
     * 类型. 0 when the server leaves it out: not a download ad.
     */
    @JsonField(name = "action_type")
    public Integer actionType = 0;

    // ---------------------
    // app info.

    /**
     * app id.
     */
    @JsonField(name = "app_id")
    public String appId;

    /**
     * app 下载地址.
     */
    @JsonField(name = "app_download_url")
    public String appDownloadUrl;

    /**
     * 是否自动安装.
     */
    @JsonField(name = "auto_install")
    public Integer autoInstall = 1;

    /**
     * 是否自动激活.
     */
    @JsonField(name = "auto_activation")
    public Integer autoActivation = 0;

    /**
     * 应用名.
     */
    @JsonField(name = "app_name")
    public String appName;

    /**
     * 应用图标地址串.
     */
    @JsonField(name = "app_icon_url")
    public String appIconUrl;

    /**
     * 应用图片描述.
     */
    @JsonField(name = "app_picture_urls")
    public String appPictureUrls;

    /**
     * 应用包名.
     */
    @JsonField(name = "app_package_name")
    public String appPackageName;

    /**
     * 应用版本号.
     */
    @JsonField(name = "app_version")
    public String appVersion;

    /**
     * app 大小.
     */
    @JsonField(name = "app_size")
    public String appSize;

    /**
     * app 作者信息.
     */
    @JsonField(name = "app_developer")
    public String appDeveloper;

    /**
     * app 简述.
     */
    @JsonField(name = "app_detail")
    public String appDetail;

    /**
     * 广告类型.
     */
    @JsonField(name = "ad_type")
    public String adType;

    /**
     * 广告图标图片.
     */
    public Bitmap iconBitmap;

    /**
     * 广告图片.
     */
    public Bitmap adBitmap;

    /**
     * 广告图片大小.
     */
    public int adBitMapSize;

    /**
     * 取得同一个app 不同版本之间的显示名称.
     * 
     * @return String.
     */
    public String getDisplayName() {
        // Name and version are joined by a space, e.g. "Foo" and "1.2" give "Foo 1.2"; the package
        // name stands in when appName is empty.
        if (!TextUtils.isEmpty(appName)) {
            return new StringBuilder(appName).append(" ").append(appVersion).toString();
        }
        if (!TextUtils.isEmpty(appPackageName)) {
            return new StringBuilder(appPackageName).append(" ").append(appVersion).toString();
        }

        // The last fallback is the decimal hash of the download URL, which may be negative, e.g.
        // "-1234".
        int hashCode = appDownloadUrl.hashCode();
        return hashCode + "";
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Only appId is compared; two ads that both lack an appId compare equal, since
     * TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof AdInfo) {
            AdInfo other = (AdInfo) o;
            return TextUtils.equals(appId, other.appId);
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match AdInfoCreator.createFromParcel read for read; adding a field means
        // inserting it at the same place in both.
        dest.writeString(filePath);
        dest.writeInt(nextRequestAdDuration);
        dest.writeString(taskId);
        dest.writeString(adId);
        dest.writeString(popupTitle);
        dest.writeString(linkUrl);
        dest.writeString(bannerUrl);
        dest.writeString(fullScreenUrl);
        // writeInt unboxes these Integer fields; each has a default that an ad keeps when the
        // server leaves the field out.
        dest.writeInt(actionType);
        dest.writeString(appId);
        dest.writeString(appDownloadUrl);
        dest.writeInt(autoInstall);
        dest.writeInt(autoActivation);
        dest.writeString(appName);
        dest.writeString(appIconUrl);
        dest.writeString(appPictureUrls);
        dest.writeString(appPackageName);
        dest.writeString(appVersion);
        dest.writeString(appSize);
        dest.writeString(appDeveloper);
        dest.writeString(adType);

        // The size goes first so the reader can tell, from size > 0, whether an array follows;
        // FullAdPrepareCallback sets the bytes and the size together.
        dest.writeInt(adBitMapSize);
        if (adBitMapBytes != null) {
            dest.writeByteArray(adBitMapBytes);
        }
    }
}
