/*
 * A download button whose label and clickability follow the state code of an AdInfo. While
 * downloading, a FrameAnimator cycles three progress-bar images as its background every 100 ms.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;

public class DownloadButton extends Button {

    private FrameAnimator mAnimator;

    public DownloadButton(Context context) {
        super(context);
        Drawable f1 = NinePatchHelper.loadDrawable(context, "dianju_detail_bar_progress_1.png");
        Drawable f2 = NinePatchHelper.loadDrawable(context, "dianju_detail_bar_progress_2.png");
        Drawable f3 = NinePatchHelper.loadDrawable(context, "dianju_detail_bar_progress_3.png");
        setBackgroundDrawable(f1);

        // f1 is also the resting background, and stop leaves whichever frame was last shown.
        mAnimator = new FrameAnimator(this, f1, f2, f3);
        setText("立即下载");
        setTextColor(0xFFFFFFFF);
        setTextSize(18);
        setGravity(Gravity.CENTER);
    }

    public void reset() {
        setText("立即下载");
        mAnimator.stop();
        this.setClickable(true);
    }

    /**
     * States 1 and 2 make the button unclickable, while 0, 3, 4 and 5 make it clickable. Any other
     * code only stops the animation and leaves the label and clickability as they were.
     * Percentages print with one decimal, so 42.0 in state 2 reads 下载中42.0%.
     */
    public void updateState(AdInfo info) {
        switch (info.state) {
            case 0:
                setClickable(true);
                mAnimator.stop();
                setText("立即下载");
                break;
            case 1:
                setClickable(false);
                mAnimator.stop();
                setText(String.format("暂停中%1$.1f%%", info.percentage));
                break;
            case 2:
                setClickable(false);
                setText(String.format("下载中%1$.1f%%", info.percentage));
                mAnimator.start();
                break;
            case 3:
                setClickable(true);
                mAnimator.stop();
                setText("点击安装");
                break;
            case 4:
                setClickable(true);
                mAnimator.stop();
                // The error message appears as a toast, and the label keeps only the percentage.
                DeviceUtils.showToast(getContext(), info.errorMessage);
                setText(String.format("%1$.1f%%", info.percentage));
                break;
            case 5:
                setClickable(true);
                mAnimator.stop();
                setText("点击打开");
                break;
            default:
                mAnimator.stop();
                break;
        }
    }
}
