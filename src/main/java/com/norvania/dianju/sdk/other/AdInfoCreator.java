/*
 * Rebuilds an AdInfo from a Parcel by reading fields in exactly the order AdInfo.writeToParcel
 * writes them; fields the parcel lacks keep the defaults that new AdInfo() gives them.
 */
package com.norvania.dianju.sdk.other;

import android.os.Parcel;
import android.os.Parcelable;

class AdInfoCreator implements Parcelable.Creator<AdInfo> {

    @Override
    public AdInfo createFromParcel(Parcel parcel) {
        AdInfo adInfo = new AdInfo();
        adInfo.filePath = parcel.readString();
        // readInt results are boxed into the Integer fields, so these come back non-null.
        adInfo.nextRequestAdDuration = parcel.readInt();
        adInfo.taskId = parcel.readString();
        adInfo.adId = parcel.readString();
        adInfo.popupTitle = parcel.readString();
        adInfo.linkUrl = parcel.readString();
        adInfo.bannerUrl = parcel.readString();
        adInfo.fullScreenUrl = parcel.readString();
        adInfo.actionType = parcel.readInt();
        adInfo.appId = parcel.readString();
        adInfo.appDownloadUrl = parcel.readString();
        adInfo.autoInstall = parcel.readInt();
        adInfo.autoActivation = parcel.readInt();
        adInfo.appName = parcel.readString();
        adInfo.appIconUrl = parcel.readString();
        adInfo.appPictureUrls = parcel.readString();
        adInfo.appPackageName = parcel.readString();
        adInfo.appVersion = parcel.readString();
        adInfo.appSize = parcel.readString();
        adInfo.appDeveloper = parcel.readString();
        adInfo.adType = parcel.readString();

        adInfo.adBitMapSize = parcel.readInt();
        // The array is sized from the stored length; any exception while reading it is dropped and
        // the ad is still returned without further checks.
        if (adInfo.adBitMapSize > 0) {
            try {
                adInfo.adBitMapBytes = new byte[adInfo.adBitMapSize];
                parcel.readByteArray(adInfo.adBitMapBytes);
            } catch (Exception ex) {
            }
        }
        return adInfo;
    }

    @Override
    public AdInfo[] newArray(int size) {
        // The array comes back filled with nulls, one slot per requested element.
        return new AdInfo[size];
    }
}
