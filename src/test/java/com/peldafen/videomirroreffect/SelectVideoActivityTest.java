/*
 * Tests SelectVideoActivity against MediaStoreProvider registered under the "media" authority, so
 * the rows inserted here are what the activity's video query returns. Videos under a second are
 * left out, the rest are listed newest first, and a tap opens ViewVideo.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @Before
    public void registerMediaStore() {
        // Registered before each test, so every test starts from a store holding only the rows it
        // adds.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * The DATA value is what a tap later sends as videofilename, so "first.mp4" travels as
     * "/videos/first.mp4".
     */
    private void addVideo(String name, int durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, "/videos/" + name);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.SIZE, 1000);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private GridView openGrid(SelectVideoActivity activity) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.VideogridViewlist);
        TestSupport.until(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void gridShowsVideosOfASecondOrMoreNewestFirstAndOpensTheTappedOne() throws Exception {
        addVideo("first.mp4", 5000);
        // 999 ms is just under one second, so this row is dropped and the grid holds 2 of the 3.
        addVideo("short.mp4", 999);
        addVideo("third.mp4", 61000);
        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        GridView grid = openGrid(activity);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        // Newest first: the last inserted row, third.mp4, comes at position 0.
        assertEquals("third.mp4", ((TextView) adapter.getView(0, null, grid).findViewById(R.id.file_name)).getText());
        assertEquals("first.mp4", ((TextView) adapter.getView(1, null, grid).findViewById(R.id.file_name)).getText());

        adapter.getView(1, null, grid).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), started.getComponent().getClassName());
        assertEquals("/videos/first.mp4", started.getStringExtra("videofilename"));
    }

    @Test
    public void noVideosGiveAnEmptyGrid() throws Exception {
        // With no rows the adapter is still set, just with no items, so the wait in openGrid ends.
        assertEquals(0, openGrid(Robolectric.setupActivity(SelectVideoActivity.class)).getAdapter().getCount());
    }
}
