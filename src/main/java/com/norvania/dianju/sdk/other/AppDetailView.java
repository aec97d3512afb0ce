/*
 * Builds an app detail screen in code and keeps its bottom-bar download controls in step with the
 * download manager. The constructor lays out a header, a scrollable info area and a bottom bar
 * with fixed numeric view ids, then registers a DetailListener, which onClose must remove again.
 * openDetail binds a cached ad and, when its detail text is missing, requests the ad by id through
 * AppDetailCallback, which then calls bindAppInfo or showLoadError. The app field is shared: the
 * click listeners and DetailListener read and change its state directly, and the bar's buttons
 * stay hidden until it is set.
 */
package com.norvania.dianju.sdk.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 应用详情页视图
 */
public class AppDetailView extends RelativeLayout {

    /**
     * Ad currently shown; null until the first bindAppInfo. On close it is written back to AdCache
     * with whatever state was changed here.
     */
    AdInfo app;
    /**
     * Main download button with id 51, set by createActionButton and kept as a field so state
     * updates need no findViewById.
     */
    DownloadButton actionButton;
    /**
     * Created in the constructor; the same instance must be passed to removeListener in onClose.
     */
    private DownloadListener downloadListener;

    //==============================================================================================
    // 对外接口
    //==============================================================================================

    /**
     * 页面关闭
     */
    public void onClose(long start) {
        // Puts the ad, with any state changed on this screen, back into the cache.
        AdCache.getInstance().putAd(app);
        // Undoes registerDownloadListener; without this call the listener added in the constructor
        // stays registered with the manager.
        AppDownloadManager.getInstance().removeListener(getContext(), downloadListener);
        // start is compared with System.currentTimeMillis, so it must be a millisecond timestamp
        // taken when the screen opened.
        reportViewDuration(start);
    }

    /**
     * 设置应用信息
     */
    public void bindAppInfo(AdInfo appInfo) {
        // The first bind keeps the given object itself; later binds copy only the detail fields,
        // so the state and percentage already held in app survive a detail reload.
        if (app == null) {
            app = appInfo;
        } else {
            // A null package name from a response never overwrites a known one.
            if (appInfo.appPackageName != null) {
                app.appPackageName = appInfo.appPackageName;
            }
            app.appDetail = appInfo.appDetail;
            app.appDeveloper = appInfo.appDeveloper;
            app.appPictureUrls = appInfo.appPictureUrls;
            app.appVersion = appInfo.appVersion;
            app.appSize = appInfo.appSize;
        }

        // Manager state overrides the ad's own: first a downloading task matched by download URL,
        // then a task matched by package name; when both exist the package-name match wins because
        // it is applied last.
        AdInfo task = AppDownloadManager.getInstance().findDownloadingByUrl(app.appDownloadUrl);
        if (task != null) {
            app.state = task.state;
            app.percentage = task.percentage;
        }

        task = AppDownloadManager.getInstance().findByPackageName(app.appPackageName);
        if (task != null) {
            app.state = task.state;
            app.percentage = task.percentage;
        }

        // app is non-null here, so this makes the bottom bar's buttons visible.
        updateVisibility();
        if (!TextUtils.isEmpty(app.appIconUrl)) {
            ImageView imageView = (ImageView) findViewById(52);
            // The icon URL is kept as the view's tag, so binding the same ad again, for example
            // when the detail request returns after a cached bind, does not reload the image.
            if (imageView.getTag() == null ||
                    !TextUtils.equals(imageView.getTag().toString(), app.appIconUrl)) {
                ImageLoader.getInstance().display(app.appIconUrl, imageView, true);
                imageView.setTag(app.appIconUrl);
            }
        }
        if (!TextUtils.isEmpty(app.appName)) {
            TextView textView = (TextView) findViewById(53);
            textView.setText(app.appName);
        }
        if (!TextUtils.isEmpty(app.appDetail)) {
            // The same text goes into the three-line view (57) and the full view (59);
            // collapseDescription then shows the short one together with the expand link.
            TextView textView = (TextView) findViewById(57);
            textView.setText(app.appDetail);
            textView = (TextView) findViewById(59);
            textView.setText(app.appDetail);
            collapseDescription();
        }

        TextView textView = (TextView) findViewById(54);
        String size = FormatUtils.formatSize(app.appSize);
        String version = app.appVersion;

        // Builds the subtitle: version "1.2" and a formatSize result of "3MB" give "版本:1.2  |
        // 3MB"; with no version it is just "3MB", and with neither it is empty, which still
        // replaces the loading placeholder.
        String content = "";
        if (!TextUtils.isEmpty(version)) {
            content += "版本:";
            content += version;
        }
        if (!TextUtils.isEmpty(size)) {
            content += content.length() > 0 ? "  |  " : "";
            content += size;
        }
        textView.setText(content);

        // Screenshots are set only when picture URLs exist; the gallery is linked to the indicator
        // (66) before it gets the pictures.
        if (!TextUtils.isEmpty(app.appPictureUrls)) {
            BannerGallery gallery = (BannerGallery) findViewById(64);
            PageIndicator indicator = (PageIndicator) findViewById(66);
            gallery.setIndicator(indicator);
            gallery.setPictures(app);
        }
        // The update-time line is hidden on every bind, so its placeholder shows only before the
        // first one.
        TextView updateTime = (TextView) findViewById(55);
        updateTime.setVisibility(GONE);

        // All three bar buttons take their look from app's current state, which may just have been
        // overridden by the manager's task.
        actionButton.updateState(app);
        ((CancelButton)findViewById(68)).applyState(app);
        ((PauseButton)findViewById(67)).updateState(app);
    }

    /**
     * 显示应用详情页
     */
    public void openDetail(String packageName, String id) {
        // try load cached
        AdInfo ad = AdCache.getInstance().getAd(packageName);
        // A cached ad is shown at once, before any network request.
        if (ad != null) {
            bindAppInfo(ad);
        }
        // A request is still made when nothing was cached or the cached ad has no detail text.
        if (ad == null || TextUtils.isEmpty(ad.appDetail)) {
            // need request detail
            if (!TextUtils.isEmpty(id)) {
                loadDetail(id);
            } else {
                // Without an id nothing can be requested, so the error toast shows and the bottom
                // bar is hidden.
                showLoadError();
            }
        }
        // Reported right away, so when nothing was cached the event goes out without ad and task
        // ids.
        reportDetailOpen();
    }

    /**
     * 当点击返回时，需要调用: ends the host screen, whose end calls onClose
     */
    public void onBackClick() {
        ((Activity) getContext()).finish();
    }




    //==============================================================================================
    // 界面设计
    //==============================================================================================

    public AppDetailView(Context context) {
        // Order matters: updateVisibility looks up the bottom bar (id 50), so the content views
        // must exist first, and with app still null it hides the bar's buttons.
        super(context);
        applyBackground(context);
        addContentViews(context);
        updateVisibility();
        registerDownloadListener();
    }

    private void addContentViews(Context context) {
        // Header (62) and bottom bar (50) are pinned to the top and bottom; the scroll view is
        // placed between them by the id rules in createBottomParams.
        addView(createHeaderView(context), createTopParams(context));
        addView(createBottomBar(context), createBottomBarParams(context));
        addView(createScrollView(context), createBottomParams(context));
    }

    private void registerDownloadListener() {
        // DetailListener passes manager updates for this screen's ad on to the bar's buttons.
        downloadListener = new DetailListener(this);
        AppDownloadManager.getInstance().addListener(getContext(), downloadListener);
    }

    private RelativeLayout.LayoutParams createBackButtonParams(Context context) {
        // Back button is 58 by 35 dp, at the header's left, centred vertically.
        int size = FormatUtils.dipToPx(context, 58.0f);
        int h = FormatUtils.dipToPx(context, 35.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, h);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        return params;
    }

    private View createBackButton(Context context) {
        ImageView view = new ImageView(context);
        view.setId(63);
        view.setImageDrawable(ButtonDrawables.createButtonDrawable(context,
                "dianju_wall_header_left_back_pressed.png",
                "dianju_wall_header_left_back_normal.png"));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(new DetailBackClickListener(this));
        return view;
    }

    private RelativeLayout.LayoutParams createCenterParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    private View createTitleView(Context context) {
        TextView view = new TextView(context);
        view.setText("应用详情");
        view.setTextColor(ThemeColors.getPanelColor());
        view.setTextSize(22.0f);
        return view;
    }

    private View createHeaderView(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        // Id 62 is what createBottomParams uses to put the scroll view below the header.
        rl.setId(62);
        int padding = FormatUtils.dipToPx(context, 8.0f);
        int topBottomPadding = FormatUtils.dipToPx(context, 10.0f);
        rl.setPadding(padding, topBottomPadding, padding, topBottomPadding);
        Drawable headerBack = NinePatchHelper.loadDrawable(context, "dianju_header_back.png");
        rl.setBackgroundDrawable(headerBack);
        rl.addView(createBackButton(context), createBackButtonParams(context));
        rl.addView(createTitleView(context), createCenterParams(context));
        return rl;
    }

    private RelativeLayout.LayoutParams createTopParams(Context context) {
        // Header is a fixed 55 dp tall across the full width.
        int height = FormatUtils.dipToPx(context, 55.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_TOP);
        return params;
    }

    private View createScrollView(Context context) {
        // The scroll content is a single vertical column: info, description, screenshot title with
        // gallery, then the page indicator.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createInfoSection(context), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.addView(createDescriptionSection(context), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.addView(createDetailSection(context), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        layout.addView(createIndicatorView(context), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        scrollView.addView(layout, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return scrollView;
    }

    private RelativeLayout.LayoutParams createBottomParams(Context context) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = MATCH_PARENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Fills the space between the bottom bar (50) and the header (62); the MATCH_PARENT height
        // is limited by these two rules.
        params.addRule(RelativeLayout.ABOVE, 50);
        params.addRule(BELOW, 62);
        return params;
    }

    private View createInfoSection(Context context) {
        // Lays out a 100 dp icon on the left with the name to its right and the version and
        // update-time lines stacked under the name, aligned to its left edge.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        int padding = FormatUtils.dipToPx(context, 15.0f);
        relativeLayout.setPadding(padding, padding, padding, padding);

        relativeLayout.addView(createIconView(context), createIconParams(context));
        relativeLayout.addView(createNameView(context), createNameParams(context));
        relativeLayout.addView(createVersionView(context), createVersionParams(context));
        relativeLayout.addView(createUpdateTimeView(context), createUpdateTimeParams(context));
        return relativeLayout;
    }

    private View createIconView(Context context) {
        ImageView view = new ImageView(context);
        // Id 52 is used by bindAppInfo to load the icon and anchors the name view to its right.
        view.setId(52);
        view.setImageDrawable(NinePatchHelper.loadDrawable(context, "dianju_icon_default.png"));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    private RelativeLayout.LayoutParams createIconParams(Context context) {
        int w = FormatUtils.dipToPx(context, 100.0f);
        int h = FormatUtils.dipToPx(context, 100.0f);
        return new RelativeLayout.LayoutParams(w, h);
    }

    private View createNameView(Context context) {
        TextView view = new TextView(context);
        view.setId(53);
        // The placeholder stays unless bindAppInfo gets a non-empty app name.
        view.setText("获取应用名中...");
        view.setTextColor(ThemeColors.getTextColor());
        view.setTextSize(20.0f);
        return view;
    }

    private RelativeLayout.LayoutParams createNameParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, 52);
        params.leftMargin = FormatUtils.dipToPx(context, 20.0f);
        return params;
    }

    private View createVersionView(Context context) {
        TextView view = new TextView(context);
        // This placeholder is replaced on every bind, even by an empty string when neither version
        // nor size is known.
        view.setId(54);
        view.setTextColor(ThemeColors.getDividerColor());
        view.setTextSize(15.0f);
        view.setText("获取版本中...");
        return view;
    }

    private RelativeLayout.LayoutParams createVersionParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(ALIGN_LEFT, 53);
        params.addRule(BELOW, 53);
        return params;
    }

    private View createUpdateTimeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(ThemeColors.getBorderColor());
        view.setId(55);
        view.setTextSize(15.0f);
        view.setText("获取更新时间...");
        return view;
    }

    private RelativeLayout.LayoutParams createUpdateTimeParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(ALIGN_LEFT, 53);
        params.addRule(BELOW, 54);
        return params;
    }

    private RelativeLayout.LayoutParams createDescriptionParams(Context context) {
        // Used for the full-text view (59): placed under the title like the three-line view, so
        // both sit in the same spot and only one is visible at a time.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(BELOW, 56);
        params.rightMargin = FormatUtils.dipToPx(context, 5.0f);
        params.topMargin = FormatUtils.dipToPx(context, 5.0f);
        return params;
    }

    private View createDescTitleView(Context context) {
        TextView view = new TextView(context);
        view.setId(56);
        view.setTextColor(ThemeColors.getTitleColor());
        view.setText("应用介绍");
        view.setTextSize(19.0f);
        return view;
    }

    private RelativeLayout.LayoutParams createDescTitleParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        return params;
    }

    private View createDescTextView(Context context) {
        TextView descTextView = new TextView(context);
        // Limited to three lines; the full text is shown in view 59 instead.
        descTextView.setMaxLines(3);
        descTextView.setTextColor(ThemeColors.getGrayColor());
        descTextView.setId(57);
        descTextView.setVisibility(VISIBLE);
        return descTextView;
    }

    private RelativeLayout.LayoutParams createDescTextParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.rightMargin = FormatUtils.dipToPx(context, 5.0f);
        params.topMargin = FormatUtils.dipToPx(context, 5.0f);
        params.addRule(BELOW, 56);
        return params;
    }

    private View createExpandButton(Context context) {
        TextView view = new TextView(context);
        view.setOnClickListener(new ExpandClickListener(this));
        view.setTextSize(15.0f);
        view.setId(58);
        view.setTextColor(ThemeColors.getLinkColor());
        view.setText("+展开");
        // Starts hidden and only appears once collapseDescription runs after detail text arrives,
        // so an ad without a description shows no expand link.
        view.setVisibility(GONE);
        return view;
    }

    private RelativeLayout.LayoutParams createExpandButtonParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.topMargin = FormatUtils.dipToPx(context, 5.0f);
        params.addRule(ALIGN_PARENT_RIGHT);
        // Right-aligned just under the three-line text.
        params.addRule(BELOW, 57);
        params.rightMargin = FormatUtils.dipToPx(context, 5.0f);
        return params;
    }

    private View createCollapseTextView(Context context) {
        TextView descTextView = new TextView(context);
        descTextView.setTextColor(ThemeColors.getGrayColor());
        descTextView.setId(59);
        // Starts hidden; expandDescription shows it in place of view 57.
        descTextView.setVisibility(GONE);
        return descTextView;
    }

    private RelativeLayout.LayoutParams createCollapseParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        // Right-aligned just under the full text (59).
        params.addRule(BELOW, 59);
        params.topMargin = FormatUtils.dipToPx(context, 5.0f);
        params.rightMargin = FormatUtils.dipToPx(context, 5.0f);
        return params;
    }

    private View createCollapseButton(Context context) {
        TextView view = new TextView(context);
        view.setVisibility(GONE);
        view.setId(60);
        view.setText("-收起");
        view.setTextColor(ThemeColors.getLinkColor());
        view.setTextSize(15.0f);
        view.setOnClickListener(new CollapseClickListener(this));
        return view;
    }

    private View createDescriptionSection(Context context) {
        RelativeLayout desc = new RelativeLayout(context);
        int padding = FormatUtils.dipToPx(context, 15.0f);
        // Side padding only, so the description follows the info section with no vertical gap.
        desc.setPadding(padding, 0, padding, 0);
        desc.addView(createDescTitleView(context), createDescTitleParams(context));
        desc.addView(createDescTextView(context), createDescTextParams(context));
        desc.addView(createExpandButton(context), createExpandButtonParams(context));

        desc.addView(createCollapseTextView(context), createDescriptionParams(context));
        desc.addView(createCollapseButton(context), createCollapseParams(context));
        return desc;
    }

    private View createGalleryView(Context context) {
        BannerGallery banner = new BannerGallery(context);
        banner.setId(64);
        return banner;
    }

    private View createIndicatorView(Context context) {
        PageIndicator indicator = new PageIndicator(context);
        indicator.setId(66);
        // A failure to load the indicator images is only printed; the indicator is still returned
        // with its size set.
        try {
            Drawable selected = NinePatchHelper.loadDrawable(context, "dianju_detail_indicator_selected.png");
            Drawable unSelected = NinePatchHelper.loadDrawable(context, "dianju_detail_indicator_unselected.png");
            indicator.setSelectedDrawable(selected);
            indicator.setUnSelectedDrawable(unSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dots 15 dp across with 1 dp between them.
        indicator.setDiamiter(FormatUtils.dipToPx(context, 15.0f));
        indicator.setItemMargin(FormatUtils.dipToPx(context, 1.0f));
        return indicator;
    }

    private View createScreenshotTitle(Context context) {
        TextView titleView = new TextView(context);
        titleView.setTextColor(ThemeColors.getSubtitleColor());
        titleView.setId(61);
        titleView.setText("应用截图");
        titleView.setTextSize(19f);
        return titleView;
    }

    private View createDetailSection(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        int padding = FormatUtils.dipToPx(context, 15.0f);
        ll.setPadding(padding, padding, padding, 0);

        ll.addView(createScreenshotTitle(context), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // The gallery gets a fixed 320 dp height, since its content is loaded later.
        int height = FormatUtils.dipToPx(context, 320.0f);
        ll.addView(createGalleryView(context), new RelativeLayout.LayoutParams(MATCH_PARENT, height));
        return ll;
    }

    private View createActionButton(Context context) {
        // Stored in the field as well as added to the layout, so updates reach it directly.
        actionButton = new DownloadButton(context);
        actionButton.setId(51);
        actionButton.setOnClickListener(new ActionClickListener(this));
        return actionButton;
    }

    private RelativeLayout.LayoutParams createActionButtonParams(Context context) {
        // Fills the bar between the pause button (67) on the left and the remove button (68) on
        // the right, with 15 dp margins on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.leftMargin = FormatUtils.dipToPx(context, 15.0f);
        params.rightMargin = FormatUtils.dipToPx(context, 15.0f);
        params.addRule(CENTER_IN_PARENT);
        params.addRule(LEFT_OF, 68);
        params.addRule(RIGHT_OF, 67);
        return params;
    }

    private View createPauseButton(Context context) {
        PauseButton button = new PauseButton(context);
        button.setId(67);
        button.setOnClickListener(new PauseClickListener(this));
        return button;
    }

    private RelativeLayout.LayoutParams createPauseParams(Context context) {
        // Pause and remove buttons are each 40 dp wide and span the bar's height.
        int w = FormatUtils.dipToPx(context, 40.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        return params;
    }

    private View createRemoveButton(Context context) {
        CancelButton button = new CancelButton(context);
        button.setId(68);
        button.setOnClickListener(new RemoveClickListener(this));
        return button;
    }

    private RelativeLayout.LayoutParams createRemoveParams(Context context) {
        int w = FormatUtils.dipToPx(context, 40.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        return params;
    }

    private View createBottomBar(Context context) {
        RelativeLayout bottom = new RelativeLayout(context);
        // Id 50 is used by createBottomParams, updateVisibility and showLoadError.
        bottom.setId(50);
        int widthHeigth = FormatUtils.dipToPx(context, 5.0f);
        bottom.setPadding(FormatUtils.dipToPx(context, 8.0f), widthHeigth, FormatUtils.dipToPx(context, 8.0f), widthHeigth);
        bottom.setBackgroundColor(ThemeColors.getLightGrayColor());

        bottom.addView(createActionButton(context), createActionButtonParams(context));
        bottom.addView(createPauseButton(context), createPauseParams(context));
        bottom.addView(createRemoveButton(context), createRemoveParams(context));
        return bottom;
    }

    private RelativeLayout.LayoutParams createBottomBarParams(Context context) {
        // The bar is a fixed 50 dp tall, with 8 dp side and 5 dp vertical padding inside.
        int height = FormatUtils.dipToPx(context, 50.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_BOTTOM);
        return params;
    }

    private void applyBackground(Context context) {
        setBackgroundColor(ThemeColors.getBackgroundColor());
    }

    /**
     * 展开应用详情
     */
    protected void expandDescription() {
        // Swaps the three-line text and expand link (57, 58) for the full text and collapse link
        // (59, 60); collapseDescription does the reverse.
        findViewById(58).setVisibility(GONE);
        findViewById(57).setVisibility(GONE);
        findViewById(60).setVisibility(VISIBLE);
        findViewById(59).setVisibility(VISIBLE);
    }

    /**
     * 收起应用详情
     */
    protected void collapseDescription() {
        findViewById(58).setVisibility(VISIBLE);
        findViewById(57).setVisibility(VISIBLE);
        findViewById(60).setVisibility(GONE);
        findViewById(59).setVisibility(GONE);
    }

    final void showLoadError() {
        // Runs for every failed or empty detail load. Hiding the whole bar (50) removes the
        // download controls, and updateVisibility only changes the bar's children, not the bar
        // itself.
        Toast.makeText(getContext(), "获取应用详情失败", Toast.LENGTH_SHORT).show();
        findViewById(50).setVisibility(GONE);
    }

    private void loadDetail(String id) {
        // The result arrives through AppDetailCallback, which caches and binds the ad or calls
        // showLoadError.
        AdRequester.getInstance().requestAdById(getContext(), id, new AppDetailCallback(this));
    }

    private void updateVisibility() {
        // Shows every child of the bottom bar when an ad is bound and hides them all while app is
        // null, so the click listeners that read app.state are not reachable before that.
        ViewGroup group = (ViewGroup) this.findViewById(50);
        int count = group.getChildCount();
        if (app != null) {
            for (int i = 0; i < count; i++) {
                group.getChildAt(i).setVisibility(VISIBLE);
                group.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < count; i++) {
                group.getChildAt(i).setVisibility(GONE);
                group.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private void reportDetailOpen() {
        // Sent through reportIfActive; ad and task ids are added only when an ad is bound.
        ReportEvent event = new ReportEvent(EventType.APP_DETAIL_OPEN.code);
        if (app != null) {
            event.messageId = app.adId;
            event.taskId = app.taskId;
        }
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    private void reportViewDuration(long startTime) {
        ReportEvent event = new ReportEvent(EventType.APP_DETAIL_CLOSE.code);
        if (app != null) {
            event.messageId = app.adId;
            event.taskId = app.taskId;
            // Milliseconds since startTime cast to int, for example a start 2500 ms ago gives
            // 2500; set only when an ad is bound.
            event.duration = (int) (System.currentTimeMillis() - startTime);
        }
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    void startDownload(AdInfo app) {
        // Both first starts and restarts go through resumeDownload.
        AppDownloadManager.getInstance().resumeDownload(app, getContext());
    }

    final void resetState() {
        // Returns the ad to the idle state with zero progress, then resets the main button and
        // blanks the pause and cancel buttons; used after a task is removed, by
        // RemoveClickListener and DetailListener.
        if (app != null) {
            app.percentage = 0;
            app.state = DownloadState.IDLE.state;
        }
        actionButton.reset();
        ((CancelButton)findViewById(68)).clearImage();
        ((PauseButton)findViewById(67)).clearImage();
    }

}
