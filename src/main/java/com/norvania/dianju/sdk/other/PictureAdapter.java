/*
 * Adapter that feeds BannerGallery one PictureLayout per image URL, in array order. The array is
 * kept as passed, so the count always follows its length.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The screenshots of BannerGallery, one PictureLayout per url.
 */
class PictureAdapter extends BaseAdapter {

    private final String[] urls;

    PictureAdapter(String[] urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when it is a PictureLayout. Either way, loadImage is called
        // with this position's URL, so a reused view is repointed.
        PictureLayout picture = convertView instanceof PictureLayout ? (PictureLayout) convertView
                : new PictureLayout(parent.getContext());
        picture.loadImage(urls[position]);
        return picture;
    }
}
