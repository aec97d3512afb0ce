/*
 * Factory of view animations; each call builds a new Animation, so no instance is shared between
 * views. BannerView uses the enter and exit sets on its ViewSwitcher.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public abstract class BannerAnimations {

    public static Animation createEnterAnimation() {
        // Slides from one parent width to the right (1.0) to the resting position (0.0) while
        // fading in; y stays fixed.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        // Passing true makes the set's interpolator and duration apply to both children, so both
        // run for 1500 ms and overshoot the end point before settling.
        AnimationSet enterAnimation = new AnimationSet(true);
        enterAnimation.addAnimation(new AlphaAnimation(0, 1));
        enterAnimation.addAnimation(translate);
        enterAnimation.setInterpolator(new OvershootInterpolator());
        enterAnimation.setDuration(1500);

        return enterAnimation;
    }

    public static Animation createFadeInAnimation(Context context) {
        // Loads the platform fade resource and overrides its duration to 800 ms.
        Animation fadeinAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeinAnimation.setDuration(800);
        return fadeinAnimation;
    }

    public static Animation createExitAnimation() {
        // Mirror of the enter slide, from 0.0 to -1.0 parent width, so the old ad leaves to the
        // left while the new one arrives from the right.
        TranslateAnimation exitTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        AnimationSet exitAnimation = new AnimationSet(true);
        exitAnimation.addAnimation(new AlphaAnimation(1, 0));
        exitAnimation.addAnimation(exitTranslate);
        exitAnimation.setInterpolator(new OvershootInterpolator());
        exitAnimation.setDuration(1500);
        return exitAnimation;
    }

    public static Animation createFadeOutAnimation(Context context) {
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        fadeoutAnimation.setDuration(800);
        return fadeoutAnimation;
    }

    /**
     * 创建放大动画
     *
     * @return AnimationSet
     */
    public static AnimationSet createZoomInAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // Scales from 60% to full size around the view's own center (pivot 0.5, 0.5) alongside a
        // fade-in, each lasting 600 ms.
        final float startScale = 0.6f;

        // in
        ScaleAnimation zoomInAnimation = new ScaleAnimation(startScale, 1.0f,
                startScale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        zoomInAnimation.setDuration(600);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        animationSet.addAnimation(zoomInAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }

    /**
     * 心跳动画
     *
     * @return Animation
     */
    public static Animation createPulseAnimation() {
        final float startScale = 0.95f;
        final float endScale = 1.10f;

        // out
        Animation zoomOutAnimation = new ScaleAnimation(startScale, endScale,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        zoomOutAnimation.setDuration(600);
        // A repeat count of 2 plays the 0.95 to 1.10 scale three times in total, about 1800 ms.
        zoomOutAnimation.setRepeatCount(2);
        return zoomOutAnimation;
    }

}
