/*
 * A compact button with white text on the common button background. It shows pressed and normal
 * images by touch state, and bindState labels it with the download state of a task. Each task's
 * state code is mapped through DownloadState.fromState to the label shown.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

public class StateButton extends Button {

    public StateButton(Context context) {
        super(context);

        this.setTextSize(13.0f);
        this.setGravity(Gravity.CENTER);
        this.setTextColor(DownloadColors.getWhiteColor());

        Drawable normal = NinePatchHelper.loadDrawable(context, "dianju_common_button_normal.png");
        Drawable pressed = NinePatchHelper.loadDrawable(context, "dianju_common_button_pressed.png");
        this.setBackgroundDrawable(ButtonDrawables.createStateDrawable(pressed, normal));
    }

    public void bindState(AdInfo task) {
        DownloadState downloadState = DownloadState.fromState(task.state);
        // The text is replaced only when the label differs, so repeated updates with the same
        // state do not reset the button's text.
        if (!TextUtils.equals(this.getText(), downloadState.label)) {
            this.setText(downloadState.label);
        }
    }
}
