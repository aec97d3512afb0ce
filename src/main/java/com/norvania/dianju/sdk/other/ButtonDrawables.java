/*
 * Builds two-state button drawables from asset images: createButtonDrawable loads both images
 * through NinePatchHelper.loadDrawable and combines them with createStateDrawable.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawables {

    /**
     * 创建选择器对象
     *
     * @param context      上下文
     * @param pressedPath 高亮图片路径
     * @param normalPath  普通图片路径
     * @return 按钮 Drawable
     */
    public static StateListDrawable createButtonDrawable(Context context, String pressedPath, String normalPath) {
        Drawable buttonPressed = NinePatchHelper.loadDrawable(context, pressedPath);
        Drawable buttonNormal = NinePatchHelper.loadDrawable(context, normalPath);
        return createStateDrawable(buttonPressed, buttonNormal);
    }

    /***
     * * 创建 StateListDrawable
     *
     * @param buttonPressed 高亮Drawable
     * @param buttonNormal  普通Drawable
     * @return 选择器对象
     */
    public static StateListDrawable createStateDrawable(Drawable buttonPressed, Drawable buttonNormal) {
        StateListDrawable buttonDrawable = new StateListDrawable();

        int[] statePressed = {
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        };
        int[] stateNormal = {
                // None
        };
        // Order matters: StateListDrawable picks the first matching entry, and the empty state set
        // matches every state, so the pressed entry must come first. A failed asset load leaves
        // that state null.
        buttonDrawable.addState(statePressed, buttonPressed);
        buttonDrawable.addState(stateNormal, buttonNormal);
        return buttonDrawable;
    }
}
