/*
 * Shows a full-screen ad and replaces it on a countdown. setAdDetail enters showAd, which decodes
 * the image, reports the open and display, shows the portrait PopupView or the landscape
 * AdActionLayout under a close button and FREE sign, then zooms in. The countdown runs on
 * AdDisplayEndTask, which reports the end of display and fetches the next ad. AdFetchCallback then
 * writes that ad into adDetail, calls onShown and restarts the countdown. Window visibility pauses
 * the countdown and resumes it with what is left, and clicks from both panels come to onClick,
 * routed by view id.
 */
package com.norvania.dianju.sdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norvania.dianju.sdk.DianJuActivity;

public class FullScreenAdView extends RelativeLayout implements View.OnClickListener {

    /**
     * Last window visibility; scheduleTimer only schedules while both this and the view's own
     * visibility are VISIBLE.
     */
    private int visibility;

    /**
     * Milliseconds the window was visible before its last hide. It is taken off what is left of
     * the countdown when the window shows again.
     */
    private int visibleDuration;

    private int countdownMillis = 10000; // 默认10秒

    /**
     * What is left of the running countdown; each restart sets it back to countdownMillis.
     */
    private int remainingMillis = countdownMillis;

    private AdDisplayEndTask displayTask;

    /**
     * Set when the window shows and in onShown; AdDisplayEndTask measures the display time from
     * it.
     */
    long visibleStartTime;

    /**
     * The current ad, shared with both panels, AdDisplayEndTask and AdFetchCallback, which
     * replaces it with each fetched ad.
     */
    AdInfo adDetail;

    private TextView freeLabel;

    private ImageView closeButton;

    /**
     * Holds every child; AdActionLayout zeroes its padding each time it shows an image.
     */
    RelativeLayout container;

    private AdActionLayout downloadPanel;

    private PopupView imagePanel;

    private RelativeLayout signLayout;

    private Activity activity;

    /**
     * Set in showAd, and onClosed reports the time since then.
     */
    private long startTime;

    public FullScreenAdView(Activity context) {
        super(context);
        this.activity = context;
        displayTask = new AdDisplayEndTask(this);
        buildLayout();
    }

    final RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        int w = FormatUtils.dipToPx(getContext(), width);
        int h = FormatUtils.dipToPx(getContext(), height);
        return new RelativeLayout.LayoutParams(w, h);
    }

    /**
     * Skips the visibility check that scheduleTimer makes, so the 100 ms delay from startDownload
     * is scheduled even while the window is hidden.
     */
    private void restartTimer(int delay) {
        displayTask.releaseAll(false);
        displayTask.scheduleDelayed(delay);
    }

    private void openDetailPage(Context context) {
        if (adDetail != null) {
            Intent intent = new Intent(context, DianJuActivity.class);
            intent.putExtra("com.norvania.dianju.intent.action.key",
                    "com.norvania.dianju.intent.action.browser");
            intent.putExtra("com.norvania.dianju.extra.adDetailInfo", adDetail);
            context.startActivity(intent);
            ReportEvent event = new ReportEvent(EventType.FULLSCREEN_CLICK.code,
                    adDetail.taskId, adDetail.adId);
            ReportManager.getInstance().submitReport(context, event);
       }
    }

    /**
     * For actionType 1 the given view gets a pulse, cleared first so a repeat click restarts it,
     * and any other type opens the detail page. Callers pass a panel's download view, not the
     * clicked image.
     */
    private void handleImageClick(ImageView imageView) {
        if (adDetail != null) {
            if (1 == adDetail.actionType) {
                Animation animation = BannerAnimations.createPulseAnimation();
                imageView.clearAnimation();
                imageView.startAnimation(animation);
            } else {
                openDetailPage(getContext());
            }
        }
    }

    private void scheduleTimer(int delay) {
        displayTask.releaseAll(false);
        // Unless both visibilities are VISIBLE, nothing is scheduled after the releaseAll(false)
        // call; the next window show schedules what is left.
        if (visibility == View.VISIBLE && this.getVisibility() == View.VISIBLE) {
            displayTask.scheduleDelayed(delay);
        }
    }

    private void showAd() {
        // Image bytes, when present, are decoded using adBitMapSize as their length; otherwise
        // adBitmap stays as it was.
        if (adDetail.adBitMapBytes != null) {
            adDetail.adBitmap = BitmapFactory.decodeByteArray(adDetail.adBitMapBytes, 0,
                    adDetail.adBitMapSize);
        }

        adDetail.iconBitmap = ImageLoader.getInstance().loadBitmap(
                adDetail.appIconUrl, false);
        // The open event carries no ad ids and goes through reportIfActive, while the display
        // event carries them and goes through submitReport.
        ReportEvent event = new ReportEvent(EventType.FULLSCREEN_OPEN.code);
        ReportManager.getInstance().reportIfActive(getContext(), event);
        event = new ReportEvent(EventType.FULLSCREEN_DISPLAY.code, adDetail.taskId, adDetail.adId);
        ReportManager.getInstance().submitReport(getContext(), event);
        startTime = System.currentTimeMillis();
        // refresh must follow the decode, since the panels show adBitmap.
        refresh();
        startEnterAnimation();
    }

    final void setCountdown(int millis) {
        // Negative values fall back to 10 000 ms, while 0 is kept, so the next countdown is
        // scheduled with no delay.
        countdownMillis = millis < 0 ? 10 * 1000 : millis;
    }

    /**
     * Portrait shows the PopupView with the sign at the top right, and landscape shows
     * AdActionLayout with the sign at the top left. The two layout helpers only move the sign.
     */
    private void updatePanels() {
        if (DeviceUtils.isPortrait(this.getContext())) {
            layoutDownloadPanel();
            downloadPanel.setVisibility(GONE);
            imagePanel.setVisibility(VISIBLE);
        } else {
            layoutImagePanel();
            imagePanel.setVisibility(GONE);
            downloadPanel.setVisibility(VISIBLE);
        }
    }

    private void startDownload() {
        AdClickHandler.getInstance().handleClick(getContext(), adDetail);
        // Schedules the display task 100 ms out instead of waiting for the rest of the countdown.
        restartTimer(100);
    }

    private void startEnterAnimation() {
        Animation animation = BannerAnimations.createZoomInAnimation();
        startAnimation(animation);
    }

    /**
     * Called by AdFetchCallback after each fetch, whether it succeeded or not; what is left is
     * reset to the full countdown.
     */
    final void restartCountdown() {
        remainingMillis = countdownMillis;
        scheduleTimer(countdownMillis);
    }
    
    private void stopTimer() {
        displayTask.releaseAll(false);
    }

    final void onShown() {
        // A second FULLSCREEN_DISPLAY report, this one made for each ad fetched after the first.
        ReportEvent event = new ReportEvent(EventType.FULLSCREEN_DISPLAY.code,
                adDetail.taskId, adDetail.adId);
        ReportManager.getInstance().submitReport(getContext(), event);
        // Restarting the clock here makes the next display-end report measure only this ad's time.
        visibleStartTime = System.currentTimeMillis();
        imagePanel.showNextAd();
        // AdActionLayout ignores this call while its panel is hidden.
        downloadPanel.showNextImage();
    }

    private void buildLayout() {
        container = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);
        addView(container);

        imagePanel = new PopupView(this, getContext());
        container.addView(imagePanel);
        downloadPanel = new AdActionLayout(this, getContext());
        container.addView(downloadPanel);

        // The close button and the sign are added last, so they draw above both panels.
        closeButton = createCloseButton();
        container.addView(closeButton);

        signLayout = createSignLayout();
        container.addView(signLayout);

        // freeLabel exists only after createSignLayout has run, so this line must follow it.
        freeLabel.setText("FREE");
    }

    private ImageView createCloseButton() {
        ImageView view = new ImageView(getContext());
        view.setId(113);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable closeRes = ButtonDrawables.createButtonDrawable(getContext(),
                "dianju_fullscreen_close_pressed.png", "dianju_fullscreen_close_normal.png");
        view.setImageDrawable(closeRes);
        int size = FormatUtils.dipToPx(getContext(), 36.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        view.setLayoutParams(params);
        view.setOnClickListener(this);
        return view;
    }

    private RelativeLayout createSignLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(112);
        layout.setBackgroundDrawable(NinePatchHelper.loadDrawable(getContext(),
                "dianju_fullscreen_sign_bg.png"));
        freeLabel = createSignText();
        layout.addView(freeLabel);
        return layout;
    }

    private TextView createSignText() {
        TextView text = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, FormatUtils.dipToPx(getContext(), 24));
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(CENTER_HORIZONTAL);
        text.setLayoutParams(params);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextColor(BasicColors.getErrorColor());
        text.setTextSize(12);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        return text;
    }

    private void layoutDownloadPanel() {
        // Places the sign at 42 x 40 dp, 10 dp from the top and 42 dp in from the right edge.
        LayoutParams params = createLayoutParams(42, 40);
        params.topMargin = FormatUtils.dipToPx(getContext(), 10.0F);
        params.rightMargin = FormatUtils.dipToPx(getContext(), 42.0F);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        signLayout.setLayoutParams(params);
    }

    private void layoutImagePanel() {
        LayoutParams params = createLayoutParams(42, 40);
        params.topMargin = FormatUtils.dipToPx(getContext(), 15.0F);
        params.leftMargin = FormatUtils.dipToPx(getContext(), 30.0F);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);
        signLayout.setLayoutParams(params);
    }

    final LayoutParams createFullParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int margin = FormatUtils.dipToPx(getContext(), 10.0F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        return params;
    }

    final ViewSwitcher createSwitcher() {
        ViewSwitcher switcher = new ViewSwitcher(getContext());
        switcher.setInAnimation(BannerAnimations.createFadeInAnimation(getContext()));
        switcher.setOutAnimation(BannerAnimations.createFadeOutAnimation(getContext()));
        // A ViewSwitcher takes at most two children, and these two are the current and the next
        // image.
        switcher.addView(createSwitcherImage());
        switcher.addView(createSwitcherImage());
        return switcher;
    }

    private View createSwitcherImage() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return view;
    }

    public void onClosed() {
        stopTimer();
        // Time since showAd; a clock set back gives a negative gap, which is recorded as 0.
        int duration = (int) (System.currentTimeMillis() - startTime);
        ReportEvent event = new ReportEvent(EventType.FULLSCREEN_CLOSED.code);
        event.duration = duration < 0 ? 0 : duration;
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    public void refresh() {
        // updatePanels runs first because AdActionLayout.showCurrentImage does nothing while its
        // panel is hidden.
        updatePanels();
        downloadPanel.showCurrentImage();
        imagePanel.updateCurrentAd();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 113 is the close button, 111 the landscape download button and 108 the landscape
        // switcher. 110 also starts a download, and 107 pulses imagePanel's downloadImage. Any
        // other id is ignored.
        switch (id) {
            case 113:
                if (null != activity) {
                    // Finishes the Activity passed to the constructor.
                    activity.finish();
                }
                break;

            case 110:
            case 111:
                startDownload();
                break;

            case 107:
                handleImageClick(imagePanel.downloadImage);
                break;

            case 108:
                handleImageClick(downloadPanel.downloadButton);
                break;
        }
    }

    /**
     * Pauses and resumes the countdown. With 10 000 ms and a hide after 4 000 ms, the return
     * schedules 6 000 ms. It is clamped at 0, so an overrun fires immediately. Only what is left
     * shrinks; the next countdown runs its full length again.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        this.visibility = visibility;
        if (visibility == View.VISIBLE) {
            visibleStartTime = System.currentTimeMillis();
            remainingMillis -= visibleDuration;
            remainingMillis = remainingMillis > 0 ? remainingMillis : 0;
            scheduleTimer(remainingMillis);
        } else {
            // Measures from the later of the last window show and the last onShown.
            visibleDuration = (int) (System.currentTimeMillis() - visibleStartTime);
            stopTimer();
        }
    }

    /**
     * info must be non-null, since showAd reads its fields at once. The countdown itself starts
     * when the window becomes visible or when AdFetchCallback restarts it.
     */
    public void setAdDetail(AdInfo info) {
        this.adDetail = info;
        showAd();
    }
}
