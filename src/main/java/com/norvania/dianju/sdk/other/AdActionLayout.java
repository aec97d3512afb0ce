/*
 * Builds the landscape panel of the full-screen ad: a two-image ViewSwitcher that fills the panel
 * and a download button pinned to the bottom right, both sending clicks to the owning
 * FullScreenAdView. The parent supplies the layout params, the switcher and the current AdInfo. It
 * calls showCurrentImage on refresh and showNextImage when a new ad arrives. Both calls act only
 * while this panel is visible, so the parent sets visibility first, as its refresh does through
 * updatePanels.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

class AdActionLayout extends RelativeLayout {

    ViewSwitcher switcher;

    /**
     * Read by FullScreenAdView when the switcher (id 108) is clicked, so that this button pulses.
     */
    ImageView downloadButton;

    final FullScreenAdView parent;

    AdActionLayout(FullScreenAdView parent, Context context) {
        super(context);
        this.parent = parent;
        buildContent();
    }

    private void buildContent() {
        this.setId(101);
        LayoutParams params = parent.createFullParams();
        this.setLayoutParams(params);

        Drawable drawable = NinePatchHelper.loadDrawable(getContext(),
                "dianju_fullscreen_main_bg_horizontal.png");
        this.setBackgroundDrawable(drawable);
        int padding = FormatUtils.dipToPx(getContext(), 5.0F);
        setPadding(padding, padding, padding, padding);

        switcher = createSwitcher();
        // Added before the button, so the button draws on top of the image.
        addView(switcher);

        downloadButton = createDownloadButton();
        addView(downloadButton);
    }

    /**
     * Runs before each image change. The download button shows only when actionType is 1, and any
     * other value hides it with GONE. It also zeroes the padding of the parent's shared container.
     */
    private void updateVisibility() {
        parent.container.setPadding(0, 0, 0, 0);
        if (1 == parent.adDetail.actionType) {
            downloadButton.setVisibility(VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    private ViewSwitcher createSwitcher() {
        ViewSwitcher switcher = parent.createSwitcher();
        switcher.setId(108);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        switcher.setLayoutParams(params);
        switcher.setOnClickListener(parent);
        return switcher;
    }

    private ImageView createDownloadButton() {
        ImageView dButton = new ImageView(getContext());
        dButton.setId(111);
        dButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The size is given in dp, 111 x 78, and the parent converts it to pixels.
        LayoutParams dParams = parent.createLayoutParams(111, 78);
        dParams.addRule(ALIGN_PARENT_BOTTOM);
        dParams.addRule(ALIGN_PARENT_RIGHT);
        dButton.setLayoutParams(dParams);
        Drawable drawable = ButtonDrawables.createButtonDrawable(getContext(),
                "dianju_fullscreen_horizontal_download_pressed.png",
                "dianju_fullscreen_horizontal_download_normal.png");
        dButton.setImageDrawable(drawable);
        dButton.setOnClickListener(parent);
        return dButton;
    }

    void showCurrentImage() {
        if (getVisibility() == View.VISIBLE) {
            updateVisibility();
            ImageView imageView = (ImageView) switcher.getCurrentView();
            // With no bitmap, the current image is left as it was.
            if (null != parent.adDetail.adBitmap) {
                Bitmap copy = BitmapUtils.copy(parent.adDetail.adBitmap);
                imageView.setImageBitmap(copy);
            }
        }
    }

    void showNextImage() {
        if (getVisibility() == View.VISIBLE) {
            updateVisibility();
            // Fills the hidden second child first, then showNext swaps it in with the switcher's
            // fade animations.
            ImageView imageView = (ImageView) switcher.getNextView();
            Bitmap copy = BitmapUtils.copy(parent.adDetail.adBitmap);
            imageView.setImageBitmap(copy);
            switcher.showNext();
        }
    }
}
