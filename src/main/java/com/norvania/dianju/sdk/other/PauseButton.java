/*
 * Image button whose picture and clickability follow the ad's download state: state 1 shows the
 * continue image, state 2 the pause image, and every other state shows nothing and ignores clicks.
 * Both images are built once in the constructor as pressed and normal pairs.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 底栏的暂停/继续按钮
 */
public class PauseButton extends ImageView {

    private Drawable pauseDrawable;
    private Drawable continueDrawable;

    public PauseButton(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        pauseDrawable = ButtonDrawables.createButtonDrawable(context,
                "dianju_detail_bar_pause_pressed.png",
                "dianju_detail_bar_pause_normal.png");
        continueDrawable = ButtonDrawables.createButtonDrawable(context,
                "dianju_detail_bar_continue_pressed.png",
                "dianju_detail_bar_continue_normal.png");
    }

    /**
     * Used by resetState to blank the button whatever the state.
     */
    public void clearImage() {
        setImageDrawable(null);
        setClickable(false);
    }

    public void updateState(AdInfo ad) {
        switch (ad.state) {
            case 1:
                setImageDrawable(continueDrawable);
                setClickable(true);
                break;
            case 2:
                setImageDrawable(pauseDrawable);
                setClickable(true);
                break;
            default:
                setImageDrawable(null);
                setClickable(false);
                break;
        }
    }




}
