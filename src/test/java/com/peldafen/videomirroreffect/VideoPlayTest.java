/*
 * Tests VideoPlay opened on the first of two saved videos. The tests cover play and pause with
 * their icons, and five-second steps that stop at 0. They also cover next and previous through
 * Global.array with a toast at either end, sharing through a chooser, deleting the file and its
 * MediaStore row, and back returning to MyVideoActivity.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.VideoView;

import com.application.Global;
import com.mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    private File first;
    private File second;
    private VideoPlay activity;
    private VideoView videoView;

    /** Opens the first of two saved videos as MyVideoActivity does, prepared and playing. */
    @Before
    public void openFirstOfTwo() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File folder = new File(Environment.getExternalStorageDirectory(), "Mirror Video Editor");
        folder.mkdirs();
        first = new File(folder, "mvideo1output.mp4");
        second = new File(folder, "mvideo2output.mp4");
        first.createNewFile();
        second.createNewFile();
        // Global's static fields are cleared and refilled here, so no earlier test's list or index
        // remains.
        Global.array.clear();
        Global.array.addAll(Arrays.asList(first.getPath(), second.getPath()));
        Global.videofileint = 0;
        Global.stopsongstopfinal = 0;
        Global.output_filepreview_name = first.getPath();
        // is_create_video set to false is what MyVideoActivity's tap sends; setup takes the
        // activity through to resumed.
        activity = Robolectric.buildActivity(VideoPlay.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class).putExtra("is_create_video", false))
                .setup().get();
        videoView = (VideoView) activity.findViewById(R.id.videoView1);
        // The duration is set before the prepared callback, so the activity reads 20 s when it
        // prepares.
        shadowOf(videoView).setDuration(20000);
        // Fires the activity's prepared listener by hand with a null player; playback then starts,
        // as the first test asserts.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        // Lets one second of posted main-looper work run before each test starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int playPauseIcon() {
        // The drawable resource the button's background was created from, which tells the play
        // icon from the pause icon.
        return shadowOf(activity.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pausePlayAndStepsOfFiveSeconds() {
        assertTrue(videoView.isPlaying());
        click(R.id.puaseplay);
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.play, playPauseIcon());
        click(R.id.puaseplay);
        assertTrue(videoView.isPlaying());
        assertEquals(R.drawable.pause, playPauseIcon());

        // 7000 plus the 5000 ms step gives 12000, and a step back returns to 7000.
        videoView.seekTo(7000);
        click(R.id.btnforword);
        assertEquals(12000, videoView.getCurrentPosition());
        click(R.id.btnbackword);
        assertEquals(7000, videoView.getCurrentPosition());
        videoView.seekTo(3000);
        // From 3000 a step back would give -2000, so it stops at 0.
        click(R.id.btnbackword);
        assertEquals(0, videoView.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousStepThroughTheSavedVideos() {
        // Index 0 moves to 1 and shows the second file; a further next past the last entry only
        // toasts.
        click(R.id.btnnext);
        assertEquals(second.getPath(), shadowOf(videoView).getVideoPath());
        click(R.id.btnnext);
        assertEquals("No More Found", ShadowToast.getTextOfLatestToast());
        click(R.id.btnpreviose);
        assertEquals(first.getPath(), shadowOf(videoView).getVideoPath());
        // Previous from index 0 also toasts, making two toasts in this test.
        click(R.id.btnpreviose);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersAChooserForTheVideo() {
        click(R.id.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, whose stream is the file URI of the open video.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsMediaStoreRowAndOpensMyVideos() {
        // A MediaStore row for the file is added first, so the delete can be seen removing it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, first.getPath());
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        click(R.id.ivDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        Cursor rows = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[] {first.getPath()}, null);
        assertEquals(0, rows.getCount());
        assertEquals(MyVideoActivity.class.getName(), nextStarted());
    }

    @Test
    public void backReturnsToMyVideos() {
        activity.onBackPressed();
        assertEquals(MyVideoActivity.class.getName(), nextStarted());
    }
}
