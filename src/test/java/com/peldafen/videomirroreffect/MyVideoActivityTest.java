/*
 * Robolectric tests of MyVideoActivity. With two mirror videos and a log file in the "Mirror Video
 * Editor" folder, only the videos are listed, and a tap opens VideoPlay with Global pointing at
 * the tapped video. With no folder, a toast shows and Get More opens a market search.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.application.Global;
import com.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void gridListsTheMirrorVideosAndOpensTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Mirror Video Editor");
        folder.mkdirs();
        File first = new File(folder, "mvideo1output.mp4");
        File second = new File(folder, "mvideo2output.mp4");
        first.createNewFile();
        second.createNewFile();
        // A non-video file in the same folder; the count of 2 below shows that it is left out.
        new File(folder, "vk.log").createNewFile();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MyVideoActivity activity = Robolectric.setupActivity(MyVideoActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.VideogridView);
        // The grid's adapter is not there at once, so the test idles the main looper until it
        // appears.
        TestSupport.until(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Compared as sets, because the order of Global.array is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(Global.array));

        View cell = grid.getAdapter().getView(1, null, grid);
        String name = ((TextView) cell.findViewById(R.id.file_name)).getText().toString();
        cell.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), started.getComponent().getClassName());
        // The default of true makes this fail when the extra is missing, not only when it is true.
        assertFalse(started.getBooleanExtra("is_create_video", true));
        // The tapped position, its file name and its entry in Global.array must all agree.
        assertEquals(1, Global.videofileint);
        assertEquals(new File(folder, name).getPath(), Global.output_filepreview_name);
        assertEquals(Global.array.get(1), Global.output_filepreview_name);
    }

    @Test
    public void withoutTheFolderItSaysNoVideoFoundAndGetMoreSearchesTheStore() {
        MyVideoActivity activity = Robolectric.setupActivity(MyVideoActivity.class);
        assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imgGetMore).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
