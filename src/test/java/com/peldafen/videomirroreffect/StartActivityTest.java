/*
 * Robolectric tests of the home screen. They cover the toolbar title, the drawer opened from the
 * toolbar's navigation button, and the screen each button opens. They also check the intents the
 * drawer entries start, the IntentManager helpers' result codes when an intent resolves and when
 * it does not, and the theme colours.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.pribevik.IntentManager;
import com.pribevik.ThemeColorUtils;
import com.utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Start_Activity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Start_Activity.class);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fires the menu entry as a drawer tap would, then idles the main looper so that any work it
     * posts runs before the started intent is read.
     */
    private Intent fromDrawer(int id) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenShowsItsTitleOpensItsDrawerAndEachButtonItsScreen() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Mirror Video", toolbar.getTitle().toString());
        // Clicks every ImageButton in the toolbar, which includes the navigation button that opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides open as the window is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        // Runs the work the drawing posted, so the drawer reaches its open state before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.btnSelectVideo).performClick();
        // Each nextStarted call takes the intent off the queue, so the second button's intent is
        // the next one read.
        assertEquals(SelectVideoActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.btnMyVideo).performClick();
        assertEquals(MyVideoActivity.class.getName(), nextStarted());
    }

    @Test
    public void drawerEntriesStartTheirIntents() {
        Intent share = fromDrawer(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("play.google.com/store/apps/details?id=com.peldafen.videomirroreffect"));

        Intent feedback = fromDrawer(R.id.feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("Feedback on Android  MyApp", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries the DeviceInfo lines, so this check expects the API level Robolectric
        // runs under to be 35.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("API level: 35"));

        assertEquals(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME), fromDrawer(R.id.moreapp).getData());
        assertEquals(Uri.parse("market://details?id=com.peldafen.videomirroreffect"), fromDrawer(R.id.rate).getData());
    }

    @Test
    public void intentHelpersGiveMinusOneWhenNoActivityHandlesTheIntent() throws Exception {
        // Until checkActivities(true) is called, Robolectric starts any intent as if it were
        // handled, so the share helper gives 0.
        assertEquals(0, IntentManager.execIntentShare(activity));
        // From here on, an intent with no matching activity makes startActivity throw
        // ActivityNotFoundException, and each helper then returns -1.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(-1, IntentManager.execIntentShare(activity));
        assertEquals(-1, IntentManager.execIntentFeedback(activity));
        assertEquals(-1, IntentManager.moreApplication(activity));
        assertEquals(-1, IntentManager.execIntentBrowser(activity, "market://details?id=x"));
        assertEquals(-1, IntentManager.execIntentDownloadActivity(activity));

        // Registers an activity with a mailto SENDTO filter, so the feedback intent resolves and
        // its helper gives 0.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        assertEquals(0, IntentManager.execIntentFeedback(activity));
    }

    @Test
    public void themeColoursComeFromAppTheme() {
        // Full-opacity ARGB ints read from the activity's theme.
        assertEquals(0xFF3F51B5, ThemeColorUtils.getColorPrimary(activity));
        assertEquals(0xFF303F9F, ThemeColorUtils.getColorPrimaryDark(activity));
        assertEquals(0xFFFF4081, ThemeColorUtils.getColorAccent(activity));
    }
}
