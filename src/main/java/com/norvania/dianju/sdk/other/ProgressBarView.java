/*
 * Draws a horizontal progress bar from two stacked images: a full-width background 10 dip tall,
 * and a left-aligned fill 9 dip tall whose pixel width is set from the progress value. The value
 * is a percentage on a 0 to 100 scale. setProgress stores it and resizes the fill using the
 * current width, and each onMeasure resizes it again using the measured width. This means a value
 * set before the first layout, when the width is still 0, is corrected once the bar is measured.
 * setProgressDrawable supplies the images for both layers.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ProgressBarView extends RelativeLayout {

    private ImageView backgroundView;
    private ImageView progressView;
    protected Drawable progressDrawable;
    private float progress;

    public ProgressBarView(Context context) {
        super(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        int heightInPixel = FormatUtils.dipToPx(context, 10.0f);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightInPixel);
        this.addView(backgroundView, backgroundParams);

        progressView = new ImageView(context);
        progressView.setScaleType(ImageView.ScaleType.FIT_XY);
        progressView.setImageDrawable(progressDrawable);
        int progressHeightInPixel = FormatUtils.dipToPx(context, 9.0f);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, progressHeightInPixel);
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(progressView, progressParams);
    }

    private void updateProgressWidth(double progress, float totalWidth) {
        // Values below 0.1 hide the fill entirely. This happens only while the bar itself is not
        // GONE; otherwise the fill is made visible and sized like any other value.
        if (progress < 0.1 && getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
            return;
        } else {
            progressView.setVisibility(View.VISIBLE);
        }

        // small values still show a minimal bar
        final double MIN_PERCENT = 8.0;
        // Small positive values are raised to 8 percent so the fill stays visible. For example,
        // with a 200 px width, progress 3 gives 200 × 8 / 100 = 16 px, and progress 50 gives 100
        // px.
        double percent = progress < MIN_PERCENT ? MIN_PERCENT : progress;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The existing layout params object is changed in place, and the new width takes effect on
        // the next layout pass.
        params.width = ((int) (totalWidth * percent / 100));
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width from the measure spec is used here because getWidth may still be 0 or out of
        // date during measuring.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        updateProgressWidth(progress, totalWidth);
    }

    public void setProgressDrawable(Drawable backgroundDrawable, Drawable progressDrawable) {
        backgroundView.setImageDrawable(backgroundDrawable);
        this.progressDrawable = progressDrawable;
        progressView.setImageDrawable(progressDrawable);

    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Before the first layout getWidth returns 0, so the fill width becomes 0 until onMeasure
        // recomputes it.
        int totalWidth = getWidth();
        updateProgressWidth(progress, totalWidth);
    }
}
