/*
 * Factory methods that each build a new view animation: slides in or out from the bottom, top or
 * right, fades, scales, a combined rise-and-fade, and a spin. Translations are relative to the
 * view's own size, so a delta of 1 is one full width or height. Most use DEFAULT_DURATION. Callers
 * start the returned animation on a view themselves.
 */
package com.cyvofen.x.shadduck.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    /**
     * Duration in milliseconds for the slide, fade and scale animations, and the fallback for
     * comeIntoBeing.
     */
    public static final long DEFAULT_DURATION = 270;

    public static Animation bottomSlideIn() {
        // Starts one own height below its place (fromY 1) and decelerates into position.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static Animation bottomSlideOut() {
        // Moves down from its place by its own height, speeding up as it leaves.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation rightSlideIn() {
        // Starts one own width to the right and settles at its place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static Animation rightSlideOut() {
        // Slides right by its own width, using the same decelerate curve as the slide-ins.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static Animation fadeIn() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    public static Animation fadeOut() {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /**
     * Combines a short upward slide with a fade-in, and non-positive arguments fall back to
     * defaults. comeIntoBeing(0, 0) rises from 10% of the view's height over 270 ms while fading
     * in. comeIntoBeing(0.5f, 500) starts half a height lower and takes 500 ms.
     */
    public static AnimationSet comeIntoBeing(float fromYDelta, long duration) {
        AnimationSet set = new AnimationSet(true);

        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }

        if (fromYDelta <= 0) {
            fromYDelta = 0.1f;
        }

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(animation);

        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(duration);
        set.addAnimation(alpha);
        return set;
    }

    public static Animation spin(int count) {
        // A full turn about the view's centre, one second per turn, at constant speed.
        Animation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        // The repeat count comes on top of the first turn, so spin(2) turns three times. Zero or a
        // negative count spins until cancelled.
        animation.setRepeatCount(count > 0 ? count : Animation.INFINITE);
        return animation;
    }

    public static Animation topSlideIn() {
        // Starts one own height above its place (fromY -1) and drops into position.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static Animation topSlideOut() {
        // Moves up out of its place by its own height, speeding up as it leaves.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1
        );

        animation.setDuration(DEFAULT_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation videoScaleIn() {
        // Grows from half size to full size about the centre.
        Animation animation = new ScaleAnimation(0.5f, 1, 0.5f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    public static Animation videoScaleOut() {
        // Shrinks from full size to nothing about the centre.
        Animation animation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

}
