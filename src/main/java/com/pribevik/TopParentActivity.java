/*
 * Base activity that, on KitKat and later, makes the status and navigation bars translucent and
 * lays a colored view under the status bar. The view is as tall as getStatusBarHeight reports and
 * is painted with the theme's colorPrimaryDark from ThemeColorUtils. It is added to the decor
 * view, so it draws over the top of the content.
 */
package com.pribevik;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldafen.videomirroreffect.R;

import java.lang.reflect.Field;

public abstract class TopParentActivity extends AppCompatActivity {
    public boolean isSupported = false;
    private TextView statusBarView;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        // Called with 0 and 0 before super.onCreate, so the screen opens without a transition
        // animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Colored view drawn behind the translucent status bar
            statusBarView = new TextView(this);

            // A height of 0 from a failed lookup makes the colored view take no space.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());

            statusBarView.setBackgroundColor(ThemeColorUtils.getColorPrimaryDark(this));
            statusBarView.setLayoutParams(lp);
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            rootView.addView(statusBarView);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void changeColor(int newColor) {
        // Levels above JELLY_BEAN_MR2 are the same levels where statusBarView was created; below
        // that it stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statusBarView.setBackgroundColor(ThemeColorUtils.getColorPrimaryDark(this));
        }
    }

    /**
     * Loads the platform's internal dimen class by reflection, reads its status_bar_height field
     * as a resource id and converts that to pixels with this activity's resources. Any failure is
     * logged and 0 is returned.
     */
    public int getStatusBarHeight() {
        int result = 0;


        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Field field = c.getField("status_bar_height");

            Object object = c.newInstance();
            int ID = (Integer.parseInt(field.get(object).toString()));

            result = getResources().getDimensionPixelSize(ID);
        } catch (Exception e) {
            e.printStackTrace();


        }

        return result;
    }

    private void setStyle(int styleRes) {
        setTheme(R.style.AppTheme);
    }

    /**
     * Subclasses may override this; the default is the same style id that setSelector returns.
     */
    protected int getButtonRippleStyle() {
        return R.style.RaiseColorBlueLoginButtonRippleStyle;
    }

    public static int setSelector(Context context) {
        return R.style.RaiseColorBlueLoginButtonRippleStyle;
    }


}
