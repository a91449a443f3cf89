package com.cyvofen.x.shadduck.utils;

import android.graphics.Rect;

/**
 * Dialog and screen helpers of the other version, named by its widgets. Only the members called
 * by the classes in the build are written here.
 */
public class DialogUtils {

    /** Screen measures in pixels. */
    public static class Dp {

        /** The whole screen, from (0, 0) to its width and height in pixels. */
        public static Rect screenRect() {
            return new Rect(0, 0, UiUtils.ScreenTool.getScreenWidthInPixel(), UiUtils.ScreenTool.getScreenHeightInPixel());
        }
    }
}
