/*
 * Builds the ad wall's top bar. A back button sits on the left, a two-text title switcher sits in
 * the centre, and three right-side buttons (download manage, edit, finish) share one slot. Each
 * button sends its clicks through its own click class to the one WallHeaderListener passed in. The
 * public show methods switch the title text and change which right-side buttons are visible. Which
 * button is seen and tapped in the shared slot depends entirely on those visibility calls. Ids 12,
 * 13, 20 to 22, 32 and 33 are the keys those methods use to find the child views.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class WallHeaderView extends RelativeLayout {

    public WallHeaderView(Context context, WallHeaderListener closeCallback) {
        super(context);

        RelativeLayout header = createLayout(closeCallback, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(header, params);
    }

    private View createTabSwitcher(Context context) {
        // The switcher holds exactly two children, the featured title (id 21) and the download
        // title (id 22), so showNext always toggles between them.
        ViewSwitcher switcher = new ViewSwitcher(context);
        switcher.setId(20);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView featuredText = new TextView(context);
        featuredText.setGravity(Gravity.CENTER);
        featuredText.setId(21);
        featuredText.setText("精品推荐");
        featuredText.setTextColor(Color.WHITE);
        featuredText.setTextSize(22.0f);
        switcher.addView(featuredText, params);

        TextView downloadText = new TextView(context);
        downloadText.setGravity(Gravity.CENTER);
        downloadText.setText("下载管理");
        downloadText.setId(22);
        downloadText.setTextColor(Color.WHITE);
        downloadText.setTextSize(22.0f);
        switcher.addView(downloadText, params);

        // The incoming title slides from one parent height above down into place, and the outgoing
        // title slides one parent height downward. Both animations last 1500 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        in.setDuration(1500);
        switcher.setInAnimation(in);

        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        out.setDuration(1500);
        switcher.setOutAnimation(out);

        return switcher;
    }

    private RelativeLayout createLayout(WallHeaderListener closeCallback, Context context) {
        RelativeLayout header = new RelativeLayout(getContext());
        header.setPadding(FormatUtils.dipToPx(context, 8.0f), FormatUtils.dipToPx(context, 10.0f), FormatUtils.dipToPx(context, 8.0f), FormatUtils.dipToPx(context, 10.0f));
        header.setBackgroundDrawable(NinePatchHelper.loadDrawable(context, "dianju_header_back.png"));

        // The title switcher is centred in the bar, independent of the buttons on either side.
        View tabSwitcher = createTabSwitcher(context);
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(tabSwitcher, tabParams);

        header.addView(createBackButton(closeCallback, context), createLeftParams());
        // Finish, edit and download are all aligned to the same right-hand spot. Views added later
        // draw on top, so the 70 dip download button covers the 58 dip edit and finish buttons
        // until it is hidden.
        header.addView(createFinishButton(closeCallback, context), createFinishParams());
        header.addView(createEditButton(closeCallback, context), createEditParams());
        header.addView(createDownloadButton(closeCallback, context), createDownloadParams());
        return header;
    }

    private View createBackButton(WallHeaderListener closeCallback, Context context) {
        ImageView backButton = new ImageView(context);
        backButton.setId(13);

        StateListDrawable drawable = ButtonDrawables.createButtonDrawable(context, "dianju_wall_header_left_back_pressed.png", "dianju_wall_header_left_back_normal.png");
        backButton.setImageDrawable(drawable);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each button gets its own click class, which forwards to the matching WallHeaderListener
        // method.
        backButton.setOnClickListener(new HeaderBackClickListener(this, closeCallback));

        return backButton;
    }

    private View createDownloadButton(WallHeaderListener closeCallback, Context context) {
        StateListDrawable downloadDrawable = ButtonDrawables.createButtonDrawable(context, "dianju_wall_header_right_download_manage_pressed.png",
                "dianju_wall_header_right_download_manage_normal.png");
        ImageView downloadButton = new ImageView(context);
        downloadButton.setScaleType(ImageView.ScaleType.FIT_XY);
        downloadButton.setImageDrawable(downloadDrawable);
        downloadButton.setId(12);
        downloadButton.setOnClickListener(new HeaderDownloadClickListener(this, closeCallback));

        return downloadButton;
    }

    private View createEditButton(WallHeaderListener closeCallback, Context context) {
        StateListDrawable editDrawable = ButtonDrawables.createButtonDrawable(context, "dianju_wall_header_right_edit_pressed.png",
                "dianju_wall_header_right_edit_normal.png");
        ImageView editButton = new ImageView(context);
        editButton.setScaleType(ImageView.ScaleType.FIT_XY);
        editButton.setImageDrawable(editDrawable);
        editButton.setId(32);
        editButton.setOnClickListener(new HeaderEditClickListener(this, closeCallback));

        return editButton;
    }

    private View createFinishButton(WallHeaderListener closeCallback, Context context) {
        StateListDrawable finishDrawable = ButtonDrawables.createButtonDrawable(context, "dianju_wall_header_right_finish_pressed.png",
                "dianju_wall_header_right_finish_normal.png");
        ImageView finishButton = new ImageView(context);
        finishButton.setScaleType(ImageView.ScaleType.FIT_XY);
        finishButton.setImageDrawable(finishDrawable);
        finishButton.setId(33);
        finishButton.setOnClickListener(new HeaderFinishClickListener(this, closeCallback));

        return finishButton;
    }

    /**
     * The back button is 58 by 35 dip, centred vertically against the left edge.
     */
    private RelativeLayout.LayoutParams createLeftParams() {
        int width = FormatUtils.dipToPx(getContext(), 58.0f);
        int height = FormatUtils.dipToPx(getContext(), 35.0f);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, height);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        return backParams;
    }

    /**
     * The download button is wider than the edit and finish buttons (70 dip against 58 dip), so it
     * fully covers them while visible.
     */
    private RelativeLayout.LayoutParams createDownloadParams() {
        int width = FormatUtils.dipToPx(getContext(), 70.0f);
        int height = FormatUtils.dipToPx(getContext(), 35.0f);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, height);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        return backParams;
    }

    private RelativeLayout.LayoutParams createEditParams() {
        int width = FormatUtils.dipToPx(getContext(), 58.0f);
        int height = FormatUtils.dipToPx(getContext(), 35.0f);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, height);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        return backParams;
    }

    private RelativeLayout.LayoutParams createFinishParams() {
        int width = FormatUtils.dipToPx(getContext(), 58.0f);
        int height = FormatUtils.dipToPx(getContext(), 35.0f);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, height);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        return backParams;
    }

    /**
     * Shows the featured title and brings the download button back over the edit and finish
     * buttons.
     */
    public void showFeatured() {
        showTab(21);
        View downloadButton = this.findViewById(12);
        downloadButton.setVisibility(VISIBLE);
    }

    public void showTab(int tabId) {
        ViewSwitcher tabSwitcher = (ViewSwitcher) this.findViewById(20);
        View current = tabSwitcher.getCurrentView();
        // A toggle happens only when the requested id differs from the title on screen. For
        // example, showing 22 while 21 is current calls showNext once, and asking for 22 again
        // changes nothing. A switcher with no current child is left alone.
        if (current != null && tabId != current.getId()) {
            tabSwitcher.showNext();
        }
    }

    public void showDownloadTab() {
        View downloadButton = this.findViewById(12);
        // Hiding the download button reveals whichever of edit or finish is currently visible
        // beneath it.
        downloadButton.setVisibility(GONE);

        showTab(22);
    }

    /**
     * Swaps the edit button for the finish button. showEditMode reverses this, so at most one of
     * the two is shown after either call.
     */
    public void showFinishMode() {
        View editButton = this.findViewById(32);
        editButton.setVisibility(GONE);

        View finishButton = this.findViewById(33);
        finishButton.setVisibility(VISIBLE);
    }

    public void showEditMode() {
        View editButton = this.findViewById(32);
        editButton.setVisibility(VISIBLE);

        View finishButton = this.findViewById(33);
        finishButton.setVisibility(GONE);
    }
}
