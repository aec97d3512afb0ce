/*
 * A banner widget: a RelativeLayout holding a ViewSwitcher of two full-size image views, a
 * top-right close button and a hidden download panel. open() schedules the first request through
 * its BannerAdTask. BannerAdCallback fills adInfo and calls showAd, which flips the switcher to
 * the new bitmap, and retryFetch keeps the cycle going every refreshInterval until the banner
 * closes. The state field and the window visibility decide whether requests are rescheduled, and
 * setVisibility mirrors the banner's visibility onto its parent.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.norvania.dianju.sdk.DianJuActivity;

/**
 * Banner 广告显示控件
 */
public class BannerView extends RelativeLayout implements View.OnClickListener {

    // 状态：1 已打开，2 恢复显示，3 已关闭，4 手动关闭
    private int state = 3;
    /**
     * Scheduler for ad requests; every rescheduling path except open() first calls
     * releaseAll(false) on it.
     */
    private BannerAdTask adTask;

    private ViewSwitcher switcher;
    ImageView closeButton;
    RelativeLayout downloadPanel;
    private ImageView downloadButton;

    /**
     * When the current ad was shown, or when the window last returned; this is the base for
     * display-duration reports and for visibleDuration.
     */
    long lastShownTime;
    private long openTime;
    /**
     * Last value passed to onWindowVisibilityChanged; it starts at 0, which equals View.VISIBLE,
     * and scheduleFetchWhenVisible queues nothing unless it is VISIBLE.
     */
    private int windowVisibility;
    /**
     * Milliseconds from lastShownTime to the moment the window was hidden; this is subtracted from
     * refreshInterval when the window returns.
     */
    private int visibleDuration;

    /**
     * Failure counter shared with BannerAdCallback; retryFetch closes the banner when it reaches
     * 5.
     */
    int failCount;
    private int refreshInterval = 10000;// 10s

    /**
     * Current ad, written by BannerAdCallback.onResponse; it is null until the first non-empty
     * response, and clicks do nothing while it is null.
     */
    AdInfo adInfo;

    public BannerView(Context context) {
        super(context);
        this.adTask = new BannerAdTask(this);

        initViews();
    }

    private void initViews() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setOnClickListener(this);

        // 添加显示条
        switcher = createSwitcher();
        this.addView(switcher);

        // 关闭按钮
        closeButton = createCloseButton();
        this.addView(closeButton);

        // 安装按钮
        downloadPanel = createDownloadPanel();
        this.addView(downloadPanel);
        downloadPanel.setVisibility(GONE);
        closeButton.setVisibility(GONE);

        // The banner starts hidden with state 3, so the first open() is accepted.
        this.setVisibility(GONE);
    }

    void setRefreshInterval(int ms) {
        // Negative intervals fall back to 10000; zero is kept as it is.
        this.refreshInterval = ms < 0 ? 10000 : ms;
    }

    /**
     * 创建显示条对象
     *
     * @return ViewSwitcher对象
     */
    private ViewSwitcher createSwitcher() {
        ViewSwitcher switcher = new ViewSwitcher(getContext());
        Animation enter = BannerAnimations.createEnterAnimation();
        switcher.setInAnimation(enter);
        switcher.setOutAnimation(BannerAnimations.createExitAnimation());
        // Two children let showNext alternate between them, one entering while the other exits.
        switcher.addView(createAdImageView());
        switcher.addView(createAdImageView());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        switcher.setLayoutParams(params);
        // Only the enter animation gets the listener, so the close button follows the incoming
        // ad's slide.
        enter.setAnimationListener(new BannerAnimationListener(this));
        return switcher;
    }

    private View createAdImageView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 创建关闭按钮
     *
     * @return ImageView
     */
    private ImageView createCloseButton() {
        ImageView closeButton = new ImageView(getContext());
        Drawable closeDrawable = ButtonDrawables.createButtonDrawable(getContext(),
                "dianju_banner_close_pressed.png", "dianju_banner_close_normal.png");
        closeButton.setImageDrawable(closeDrawable);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);

        // A 28 dp square, pinned to the top-right corner over the ad.
        int close_side = FormatUtils.dipToPx(getContext(), 28.0F);
        LayoutParams params = new LayoutParams(close_side, close_side);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(params);

        closeButton.setOnClickListener(new BannerCloseClickListener(this));
        return closeButton;
    }

    /**
     * 创建安装面板
     *
     * @return RelativeLayout
     */
    private RelativeLayout createDownloadPanel() {
        RelativeLayout panel = new RelativeLayout(getContext());
        panel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.setBackgroundColor(OverlayColors.getOverlayColor());
        // 安装按钮
        downloadButton = createDownloadButton();
        panel.addView(downloadButton);
        return panel;
    }

    /**
     * 创建下载按钮
     */
    private ImageView createDownloadButton() {
        int margin_right = FormatUtils.dipToPx(getContext(), 20.0F);
        int btn_width = FormatUtils.dipToPx(getContext(), 90.0F);
        int btn_height = FormatUtils.dipToPx(getContext(), 36.0F);

        ImageView downloadButton = new ImageView(getContext());
        downloadButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable buttonDrawable = ButtonDrawables.createButtonDrawable(getContext(),
                "dianju_banner_download_pressed.png",
                "dianju_banner_download_normal.png");
        downloadButton.setImageDrawable(buttonDrawable);

        LayoutParams params = new LayoutParams(btn_width, btn_height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = margin_right;
        downloadButton.setLayoutParams(params);
        downloadButton.setOnClickListener(new BannerDownloadClickListener(this));
        return downloadButton;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        this.windowVisibility = visibility;

        if (visibility == View.VISIBLE) {
            // States 3 and 4 (closed) ignore the window reappearing. State 1 only becomes 2,
            // because open already scheduled a fetch.
            if (state != 3 && state != 4) {
                if (state != 1) {
                    this.setVisibility(VISIBLE);
                    lastShownTime = System.currentTimeMillis();
                    // Only the rest of the interval is waited, e.g. 10000 minus 4000 already
                    // visible gives 6000. The result is stored back in refreshInterval and clamped
                    // at 0.
                    refreshInterval -= visibleDuration;
                    refreshInterval = refreshInterval > 0 ? refreshInterval : 0;
                    // 重新安排新的请求计划
                    scheduleFetchWhenVisible(refreshInterval);
                }
                state = 2;
            }
        } else {
            // Measure how long the banner was shown before the window went away, and drop pending
            // requests while it is hidden.
            visibleDuration = (int) (System.currentTimeMillis() - lastShownTime);
            // 取消请求
            cancelFetch();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Skipping unchanged values avoids replaying the fade-in and changing the parent again.
        if (this.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.VISIBLE) {
            // Without an ad the close button and fade-in are skipped, though the view itself still
            // becomes visible.
            if (adInfo != null) {
                setClickable(true);
                closeButton.setVisibility(VISIBLE);
                fadeIn();
            }
        } else {
            closeButton.setVisibility(GONE);
        }

        super.setVisibility(visibility);
        // 父容器同步显示/隐藏
        ViewGroup container = (ViewGroup) this.getParent();
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    private void fadeIn() {
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(1000);
        startAnimation(fadeIn);
    }

    /**
     * 窗口可见时安排广告请求
     */
    private void scheduleFetchWhenVisible(int delay) {
        // Pending requests are always cancelled, but a new one is queued only while the window is
        // visible.
        adTask.releaseAll(false);
        if (windowVisibility == View.VISIBLE) {
            adTask.scheduleDelayed(delay);
        }
    }

    /**
     * 重新请求广告
     */
    void retryFetch() {
        // A failCount of 0 to 4 retries after refreshInterval; at 5 the banner is closed with
        // state 3.
        if (failCount < 5) {
            scheduleFetchWhenVisible(refreshInterval);
        } else {
            this.autoClose();
        }
    }

    /**
     * 取消请求
     */
    private void cancelFetch() {
        adTask.releaseAll(false);
    }

    /**
     * 关闭广告
     */
    final synchronized void close(int closeState) {
        // Requests are cancelled even when the banner is already hidden. State and the
        // BANNER_CLOSED report change only if the banner was showing, so a close before the first
        // ad appears leaves state as it was.
        cancelFetch();
        if (this.getVisibility() != GONE) {
            this.state = closeState;
            this.setVisibility(GONE);
            // The reported duration runs from the last accepted open(), clamped at 0.
            int duration = (int) (System.currentTimeMillis() - openTime);
            ReportEvent event = new ReportEvent(EventType.BANNER_CLOSED.code);
            event.duration = duration < 0 ? 0 : duration;
            ReportManager.getInstance().reportIfActive(getContext(), event);
        }
    }

    /**
     * 显示广告
     */
    final synchronized void showAd() {
        this.setVisibility(VISIBLE);
        // setVisibility may have just shown the close button; it is hidden here and reappears when
        // the enter animation ends.
        closeButton.setVisibility(GONE);
        downloadPanel.setVisibility(GONE);

        ReportEvent event = new ReportEvent(EventType.BANNER_DISPLAY.code, adInfo.taskId, adInfo.adId);
        ReportManager.getInstance().submitReport(getContext(), event);

        // 广告条显示的时间戳
        lastShownTime = System.currentTimeMillis();
        // 显示广告图
        ImageView nextView = (ImageView) switcher.getNextView();
        nextView.setImageBitmap(adInfo.adBitmap);
        switcher.showNext();
    }


    private void toggleDownloadPanel() {
        // An ad without a download URL has nothing to install, so a click moves on to the next ad
        // after 100 ms.
        if (TextUtils.isEmpty(adInfo.appDownloadUrl)) {
            scheduleFetch(100);
        } else {
            // The panel and the close button are kept opposite: showing the panel hides close, and
            // hiding the panel shows close.
            if (downloadPanel.getVisibility() == VISIBLE) {
                downloadPanel.setVisibility(GONE);
                closeButton.setVisibility(VISIBLE);
            } else {
                downloadPanel.setVisibility(VISIBLE);
                closeButton.setVisibility(GONE);
            }
        }
    }

    /**
     * 打开广告
     */
    public synchronized void open() {
        // Ignored while already open (1) or resumed (2), so repeated calls do not stack requests
        // or reports.
        if (state != 1 && state != 2) {
            openTime = System.currentTimeMillis();
            // 清空前一次显示内容
            ImageView ivAd = (ImageView) switcher.getCurrentView();
            // Clear the current switcher view so the previous ad does not show before the new one
            // arrives.
            ivAd.setImageBitmap(null);
            // 隐藏安装面板
            downloadPanel.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            // 请求广告
            adTask.scheduleDelayed(300);
            state = 1;

            ReportEvent event = new ReportEvent(EventType.BANNER_OPEN.code);
            ReportManager.getInstance().reportIfActive(getContext(), event);
        }
    }

    /**
     * 关闭广告
     */
    public synchronized void autoClose() {
        this.close(3);
    }

    @Override
    public void onClick(View view) {
        // actionType 1 toggles the install panel; any other value opens the detail screen.
        if (adInfo != null) {
            int actionType = adInfo.actionType;
            if (1 == actionType) {
                toggleDownloadPanel();
            } else {
                openAdDetail(getContext());
            }
        }
    }

    private void openAdDetail(Context context) {
        if (adInfo != null) {
            Intent intent = new Intent(context, DianJuActivity.class);
            intent.putExtra("com.norvania.dianju.intent.action.key",
                    "com.norvania.dianju.intent.action.browser");
            // This putExtra overload compiles only because AdInfo is Serializable or Parcelable,
            // so the activity receives the whole ad.
            intent.putExtra("com.norvania.dianju.extra.adDetailInfo", adInfo);
            context.startActivity(intent);
            // 上报统计（点击Banner）
            ReportEvent event = new ReportEvent(EventType.BANNER_CLICK.code, adInfo.taskId, adInfo.adId);
            ReportManager.getInstance().submitReport(context, event);
        }
    }

    /**
     * 立即请求广告
     *
     * @param delay 延迟时间
     */
    void scheduleFetch(int delay) {
        // Unlike scheduleFetchWhenVisible, this queues the request even while the window is
        // hidden.
        adTask.releaseAll(false);
        adTask.scheduleDelayed(delay);
    }
}
