/*
 * Reads color attributes from a context's current theme. Every getter follows one pattern: resolve
 * the attribute with references followed, then return the resolved TypedValue's data as the color.
 * On any exception the getter returns the gray Color.rgb(155, 155, 155), which is 0xFF9B9B9B. If
 * the theme lacks the attribute, resolveAttribute returns false without throwing, and data keeps
 * TypedValue's initial 0, which is then returned.
 */
package com.pribevik;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import com.peldafen.videomirroreffect.R;

public class ThemeColorUtils {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ThemeColorUtils() {
    }

    /**
     * TargetApi only silences lint for Lollipop-level calls; it adds no version check, so these
     * getters run on any level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorAccent(Context context) {

        int color = 1;
        try {


            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // Passing true follows a reference, such as one to a color resource, through to its
            // final value, so data holds the color itself.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorButtonNormal(Context context) {
        int color = 1;
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorButtonNormal, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    /**
     * The lookup succeeds only when the theme or one of its parents sets this attribute.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlActivated(Context context) {
        int color = 1;
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlHighlight(Context context) {
        int color = 1;
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // data is returned unchanged, so any alpha the highlight color carries is kept.
            theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlNormal(Context context) {
        int color = 1;
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorControlNormal, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorPrimary(Context context) {
        int color = 1;
        try {

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    /**
     * Unlike most getters here, the catch returns the gray fallback without logging.
     * TopParentActivity paints its status-bar view with this value.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorPrimaryDark(Context context) {
        int color = 1;
        try {

            TypedValue typedValue = new TypedValue();

            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);

            color = typedValue.data;
        } catch (Exception e) {


            return Color.rgb(155, 155, 155);
        }
        return color;
    }

    /**
     * Has no TargetApi annotation, but otherwise resolves colorSwitchThumbNormal in the same way.
     */
    public static int getColorSwitchThumbNormal(Context context) {
        int color = 1;
        try {


            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorSwitchThumbNormal, typedValue, true);
            color = typedValue.data;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.rgb(155, 155, 155);
        }
        return color;
    }

}
