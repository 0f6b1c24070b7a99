package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void homeScreenOpensItsScreens() {
        Start_Activity activity = Robolectric.setupActivity(Start_Activity.class);
        assertEquals("Mirror Video", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        activity.findViewById(R.id.btnSelectVideo).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), started.getComponent().getClassName());
    }
}
