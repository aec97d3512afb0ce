/*
 * Lays out the popup card of a full-screen ad. The card has an icon, a name and version line, an
 * optional title, an image ViewSwitcher for the ad picture, and an optional download bar at the
 * bottom. All content comes from the owner's adDetail, and clicks on the download image or the
 * switcher go back to the owner. The owner calls updateCurrentAd to redraw the visible picture in
 * place, or showNextAd to load the hidden page and animate to it. Both calls do nothing while the
 * card is not visible. Each refresh also sets the bottom padding of the owner's container to match
 * the parts that are shown.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class PopupView extends RelativeLayout {

    final FullScreenAdView owner;
    ViewSwitcher switcher;
    ImageView downloadImage;
    private RelativeLayout bottomBar;
    private TextView nameText;
    private TextView versionText;
    private TextView titleText;
    private ImageView iconView;

    PopupView(FullScreenAdView owner, Context context) {
        super(context);
        this.owner = owner;
        initViews();
    }

    private void refresh() {
        // Texts are cleared first so that an ad with an empty name, version or title does not keep
        // the previous ad's text.
        nameText.setText("");
        versionText.setText("");
        titleText.setText("");

        if (!TextUtils.isEmpty(owner.adDetail.appName)) {
            nameText.setText(owner.adDetail.appName);
        }
        if (!TextUtils.isEmpty(owner.adDetail.appVersion)) {
            versionText.setText("版本：" + owner.adDetail.appVersion);
        }

        // Bottom padding for the owner's container, in dip, starts at 28. A title sets it to 0,
        // and hiding the download bar adds 55. For example: title shown and bar shown gives 0; no
        // title and no bar gives 83; title shown and no bar gives 55; no title and bar shown gives
        // 28.
        int bottomHeight = 28;
        if (!TextUtils.isEmpty(owner.adDetail.popupTitle)) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(owner.adDetail.popupTitle);
            bottomHeight = 0;
        } else {
            titleText.setVisibility(GONE);
        }

        if (owner.adDetail.iconBitmap != null) {
            // A set icon bitmap is passed through BitmapUtils.process before display. Without one,
            // the bundled default icon asset is shown.
            Bitmap iconBitmap = BitmapUtils.process(owner.adDetail.iconBitmap);
            iconView.setImageBitmap(iconBitmap);
        } else {
            iconView.setImageDrawable(NinePatchHelper.loadDrawable(getContext(), "dianju_icon_default.png"));
        }

        // action type 1 shows the download bar
        if (1 == owner.adDetail.actionType.intValue()) {
            bottomBar.setVisibility(VISIBLE);
        } else {
            bottomBar.setVisibility(GONE);
            bottomHeight += 55;
        }

        owner.container.setPadding(0, 0, 0, FormatUtils.dipToPx(getContext(), bottomHeight));
    }

    private void initViews() {
        // Ids 102 to 110 on this card's children are the anchors for the relative rules below. The
        // name sits right of 102, the version below 104, the title below 102, and the switcher
        // between 106 and 109, so changing an id means changing the rules that use it.
        this.setId(100);
        this.setLayoutParams(owner.createFullParams());
        this.setBackgroundDrawable(NinePatchHelper.loadDrawable(getContext(), "dianju_fullscreen_main_bg.png"));
        // The 8 dip padding applies on all four sides, inside the full-size layout params supplied
        // by the owner.
        int padding = FormatUtils.dipToPx(getContext(), 8.0f);
        this.setPadding(padding, padding, padding, padding);

        this.addView(createIconLayout());
        nameText = createNameText();
        this.addView(nameText);
        versionText = createVersionText();
        this.addView(versionText);
        titleText = createTitleText();
        this.addView(titleText);
        bottomBar = createBottomBar();
        this.addView(bottomBar);
        switcher = createSwitcher();
        this.addView(switcher);
    }

    private RelativeLayout createIconLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(102);
        // A fixed 72 by 72 box holds the 62 by 62 icon centred in it, which leaves a 5 unit frame
        // of the background image showing on each side.
        RelativeLayout.LayoutParams params = owner.createLayoutParams(72, 72);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundDrawable(NinePatchHelper.loadDrawable(getContext(), "dianju_fullscreen_icon_bg.png"));

        iconView = createIconView();
        layout.addView(iconView);
        return layout;
    }

    private ImageView createIconView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(103);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = owner.createLayoutParams(62, 62);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);

        return imageView;
    }

    private TextView createNameText() {
        TextView textView = new TextView(getContext());
        textView.setId(104);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = FormatUtils.dipToPx(getContext(), 8.0f);
        params.topMargin = FormatUtils.dipToPx(getContext(), 5.0f);
        params.addRule(RelativeLayout.RIGHT_OF, 102);
        textView.setLayoutParams(params);
        textView.setTextSize(19.0f);
        textView.setTextColor(BasicColors.getPrimaryTextColor());
        textView.setSingleLine();

        return textView;
    }

    private TextView createVersionText() {
        TextView textView = new TextView(getContext());
        textView.setId(105);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = FormatUtils.dipToPx(getContext(), 5.0f);
        params.addRule(RelativeLayout.BELOW, 104);
        params.addRule(RelativeLayout.ALIGN_LEFT, 104);
        textView.setLayoutParams(params);
        textView.setTextSize(16.0f);
        textView.setTextColor(BasicColors.getSecondaryTextColor());
        textView.setSingleLine();

        return textView;
    }

    private TextView createTitleText() {
        TextView textView = new TextView(getContext());
        textView.setId(106);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = FormatUtils.dipToPx(getContext(), 5.0f);
        params.addRule(RelativeLayout.BELOW, 102);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textView.setLayoutParams(params);
        textView.setTextSize(17.0f);
        textView.setTextColor(BasicColors.getHintTextColor());
        textView.setSingleLine();

        return textView;
    }

    private RelativeLayout createBottomBar() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(109);
        int height = FormatUtils.dipToPx(getContext(), 50.0f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = FormatUtils.dipToPx(getContext(), 5.0f);
        // The download bar is pinned to the bottom of the card. The switcher is laid out ABOVE it
        // (id 109), so hiding the bar changes how much room the picture gets.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        int padding = FormatUtils.dipToPx(getContext(), 5.0f);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundDrawable(NinePatchHelper.loadDrawable(getContext(), "dianju_fullscreen_download_bg.png"));

        downloadImage = createDownloadImage();
        layout.addView(downloadImage);
        return layout;
    }

    private ImageView createDownloadImage() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(110);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The pressed and normal images become one state drawable, so the image reacts to touches
        // without extra code.
        imageView.setImageDrawable(ButtonDrawables.createButtonDrawable(getContext(),
                "dianju_fullscreen_vertical_download_pressed.png", "dianju_fullscreen_vertical_download_normal.png"));
        // The owner is the click listener for this image and also for the switcher.
        imageView.setOnClickListener(owner);

        return imageView;
    }

    private ViewSwitcher createSwitcher() {
        // The switcher itself is built by the owner. updateCurrentAd and showNextAd cast its
        // children to ImageView, so the owner must fill it with ImageViews.
        ViewSwitcher viewSwitcher = owner.createSwitcher();
        viewSwitcher.setId(107);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = FormatUtils.dipToPx(getContext(), 5.0f);
        // The switcher fills the space between the title (106) above and the download bar (109)
        // below, with a 5 dip gap on top.
        params.addRule(RelativeLayout.ABOVE, 109);
        params.addRule(RelativeLayout.BELOW, 106);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        viewSwitcher.setLayoutParams(params);
        viewSwitcher.setOnClickListener(owner);

        return viewSwitcher;
    }

    void updateCurrentAd() {
        // show the current ad in the visible page of the switcher
        if (getVisibility() == View.VISIBLE) {
            refresh();
            // The image is placed into the page already on screen, so no switch animation plays. A
            // null ad bitmap leaves the old picture in place while the texts are still refreshed.
            ImageView current = (ImageView) switcher.getCurrentView();
            if (owner.adDetail.adBitmap != null) {
                Bitmap scaled = BitmapUtils.process(owner.adDetail.adBitmap);
                current.setImageBitmap(scaled);
            }
        }
    }

    void showNextAd() {
        if (getVisibility() == View.VISIBLE) {
            // load the ad into the hidden page, then switch to it
            refresh();
            // The hidden page is filled first so that showNext animates straight to the new
            // picture rather than to a stale one.
            ImageView next = (ImageView) switcher.getNextView();
            next.setImageBitmap(BitmapUtils.process(owner.adDetail.adBitmap));
            switcher.showNext();
        }
    }
}
