/*
 * Loads three Crimson Text typefaces from the app's assets once and exposes them through static
 * getters. getInstance must be called before any getter, or the getters return null.
 */
package com.zalroro.mobile.util;

import android.app.Activity;
import android.graphics.Typeface;

public class CustomFont {
    private static CustomFont ourInstance = null;
    private static Typeface crimsonBold;
    private static Typeface crimsonSemiBold;
    private static Typeface crimsonRoman;

    public static CustomFont getInstance(Activity activity) {
        // Only the first call builds the instance; later calls ignore their activity argument.
        if(ourInstance == null) {
            ourInstance = new CustomFont(activity);
        }
        return ourInstance;
    }

    /**
     * Uses the activity only for its assets while loading and does not store it in a field.
     */
    private CustomFont(Activity activity) {
        // Create custom Typefaces
        crimsonBold = Typeface.createFromAsset(activity.getAssets(), "fonts/crimson_text_bold.ttf");
        crimsonSemiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/crimson_text_semibold.ttf");
        crimsonRoman = Typeface.createFromAsset(activity.getAssets(), "fonts/crimson_text_roman.ttf");
    }

    public static Typeface getCrimsonBold() {
        return crimsonBold;
    }

    public static Typeface getCrimsonSemiBold() {
        return crimsonSemiBold;
    }

    public static Typeface getCrimsonRoman() {
        return crimsonRoman;
    }
}
