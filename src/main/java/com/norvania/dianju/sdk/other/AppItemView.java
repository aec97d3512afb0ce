/*
 * Builds one row of the app list in code: an icon, a name, a status line, a divider, a state
 * button and a progress bar, placed with RelativeLayout rules that refer to sibling ids. The
 * constructor lays out the children once, and bind then fills them from an AdInfo and may be
 * called again on the same view with another item. Taps on the button and on the row both go to
 * the ActionListener passed in, which reads the last bound app through the package-visible app
 * field.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppItemView extends RelativeLayout {

    /**
     * Set by bind and read by the click listeners; it stays null until the first bind, so a tap
     * before that passes null on.
     */
    AdInfo app;
    private ImageView iconView;
    private TextView nameText;
    private TextView statusText;
    private StateButton actionButton;
    private ProgressBarView progressBar;

    ActionListener listener;

    /**
     * These fixed small ids let the layout rules below name siblings; they only need to be
     * distinct within this row.
     */
    private final int ID_ICON = 2;
    private final int ID_NAME = 3;
    private final int ID_STATUS = 4;
    private final int ID_ACTION = 5;
    private final int ID_DIVIDER = 9;

    public AppItemView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        applyBackground(context);
        initChildViews(context);
        // Runs after initChildViews because it looks up the button by ID_ACTION, which must
        // already be a child.
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(ID_ACTION).setOnClickListener(new ItemActionClickListener(this));

        setOnClickListener(new ItemClickListener(this));
    }

    private void applyBackground(Context context) {
        setBackgroundDrawable(NinePatchHelper.loadDrawable(context,
                "dianju_wall_promotion_item_background_normal.png"));

        // Padding is given in dp and converted, so the row keeps the same insets on screens of any
        // density: 15 left, 8 top, 10 right, 8 bottom.
        setPadding(FormatUtils.dipToPx(context, 15), FormatUtils.dipToPx(context, 8),
                FormatUtils.dipToPx(context, 10), FormatUtils.dipToPx(context, 8));
    }

    private void initChildViews(Context context) {
        iconView = createIconView(context);
        addView(iconView, createIconParams(context));

        nameText = createNameView(context);
        addView(nameText, createNameParams(context));

        statusText = createStatusView(context);
        addView(statusText, createStatusParams(context));

        // The divider is added before the button it is placed left of; RelativeLayout resolves
        // these rules by id at layout time, so insertion order does not matter.
        addView(createDividerView(context), createDividerParams(context));

        actionButton = createActionButton(context);
        addView(actionButton, createActionButtonParams(context));

        addView(createProgressView(context), createProgressParams(context));
    }

    private ImageView createIconView(Context context) {
        ImageView iconView = new ImageView(context);
        iconView.setId(ID_ICON);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iconView;
    }

    private RelativeLayout.LayoutParams createIconParams(Context context) {
        int size = FormatUtils.dipToPx(context, 42);
        RelativeLayout.LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        return params;
    }

    private TextView createNameView(Context context) {
        TextView titleText = new TextView(context);
        titleText.setId(ID_NAME);
        titleText.setTextSize(17);
        titleText.setTextColor(DownloadColors.getBlackColor());
        return titleText;
    }

    private RelativeLayout.LayoutParams createNameParams(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        params.leftMargin = FormatUtils.dipToPx(context, 10);
        return params;
    }

    private TextView createStatusView(Context context) {
        TextView statusText = new TextView(context);
        statusText.setId(ID_STATUS);
        statusText.setTextSize(12);
        statusText.setTextColor(DownloadColors.getLineColor());
        return statusText;
    }

    private RelativeLayout.LayoutParams createStatusParams(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 状态
        params.addRule(RelativeLayout.BELOW, ID_NAME);
        params.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
        params.topMargin = FormatUtils.dipToPx(context, 2);
        // Keeping the status text left of the divider stops a long line from running under the
        // button.
        params.addRule(RelativeLayout.LEFT_OF, ID_DIVIDER);
        return params;
    }

    private ImageView createDividerView(Context context) {
        ImageView dividerView = new ImageView(context);
        dividerView.setId(ID_DIVIDER);

        dividerView.setScaleType(ImageView.ScaleType.FIT_XY);

        return dividerView;
    }

    private RelativeLayout.LayoutParams createDividerParams(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.rightMargin = FormatUtils.dipToPx(context, 10);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, ID_ACTION);
        return params;
    }

    private StateButton createActionButton(Context context) {
        StateButton actionButton = new StateButton(context);

        actionButton.setId(ID_ACTION);
        return actionButton;
    }

    private RelativeLayout.LayoutParams createActionButtonParams(Context context) {
        int width = FormatUtils.dipToPx(context, 62);;
        int height = FormatUtils.dipToPx(context, 35);
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    private View createProgressView(Context context) {
        // The field is assigned here rather than in initChildViews, and bind depends on it.
        progressBar = new ProgressBarView(context);
        Drawable progress = null, progress_background = null;

        try {
            progress_background = NinePatchHelper.loadNinePatchDrawable(context,
                    "dianju_wall_download_progress_background.9.png");

            progress = NinePatchHelper.loadNinePatchDrawable(context,
                    "dianju_wall_download_progress_foreground_blue.9.png");
        } catch (Exception e) {
            // If either image fails to load, any drawable not yet loaded stays null and is still
            // handed to the bar below.
            e.printStackTrace();
        }

        progressBar.setProgressDrawable(progress_background, progress);
        // Hidden until bind sees a state that needs progress.
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    private RelativeLayout.LayoutParams createProgressParams(Context context) {
        // The bar runs from the name's left edge to the divider, under the status line; the
        // MATCH_PARENT width is narrowed by the ALIGN_LEFT and LEFT_OF rules.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
        params.addRule(RelativeLayout.BELOW, ID_STATUS);
        params.bottomMargin = FormatUtils.dipToPx(context, 3);
        params.topMargin = FormatUtils.dipToPx(context, 3);

        params.addRule(RelativeLayout.LEFT_OF, ID_DIVIDER);
        return params;
    }

    public void bind(AdInfo app) {
        this.app = app;

        // The icon's tag holds the URL last requested, so rebinding the same item skips both the
        // placeholder and the reload; a new URL shows the default icon first, then loads the
        // remote one.
        if (!TextUtils.equals((String) iconView.getTag(), this.app.appIconUrl)) {
            iconView.setImageDrawable(NinePatchHelper.loadDrawable(getContext(), "dianju_icon_default.png"));
            ImageLoader.getInstance().display(app.appIconUrl, iconView, true);
            iconView.setTag(this.app.appIconUrl);
        }

        // A failed item shows its state's label followed by a colon and the error message.
        if (app.state == DownloadState.FAILED.state) {
            String status = DownloadState.fromState(app.state).label;

            if (!TextUtils.equals(statusText.getText(), status)) {
                statusText.setText(status);
                if (app.state == DownloadState.FAILED.state) {
                    statusText.append(":" + app.errorMessage);
                }
            }
        } else {
            // Otherwise the line is the version part, then a separator and the size text. Each
            // part is added only when it is non-empty, the separator only between the two.
            String size = FormatUtils.formatSize(this.app.appSize);

            // Example: version "2.1" and size text S give "版本:2.1  |  S"; an empty version gives
            // just S, and an empty size gives just "版本:2.1".
            String build = this.app.appVersion;

            String status = "";

            if (!TextUtils.isEmpty(build)) {
                status = status + "版本:";
                status = status + build;
            }

            if (!TextUtils.isEmpty(size)) {
                status = status + (status.length() > 0 ? "  |  " : "");
                status = status + size;
            }

            statusText.setText(status);
        }

        // Any state other than downloaded, installed or idle shows the bar with the item's
        // percentage; those three states hide it.
        if (app.state != DownloadState.DOWNLOADED.state &&
                app.state != DownloadState.INSTALLED.state &&
                app.state != DownloadState.IDLE.state) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(app.percentage);
        } else {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        actionButton.bindState(app);

        nameText.setText(app.appName);
    }

}
