/*
 * Tests ViewVideo on a real 6-second video made with ffmpeg. A chosen slice is mirrored into a new
 * "mvideo" file in the "Mirror Video Editor" folder, and VideoPlay opens on it. A failed encode
 * shows a toast, a slice under a second is refused, the slice bar clamps its thumbs, and playing
 * blocks the bar.
 */
package com.peldafen.videomirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.application.Global;
import com.widget.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "Mirror Video Editor");
    private File input;
    private ViewVideo activity;
    private VideoView videoView;
    private VideoSliceSeekBar bar;

    /** Opens ViewVideo on a 6 s video made with ffmpeg, as the video grid opens it, and prepares it. */
    @Before
    public void openAndPrepare() throws Exception {
        // A real file is needed, because creating a video runs ffmpeg on it and seconds measures
        // the result.
        input = TestSupport.makeVideo(new File(Environment.getExternalStorageDirectory(), "in.mp4"), 6);
        String path = input.getPath();
        activity = Robolectric.buildActivity(ViewVideo.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewVideo.class).putExtra("videofilename", path))
                .setup().get();
        videoView = (VideoView) activity.findViewById(R.id.videoView1);
        // Waits until the activity has registered its prepared listener on the VideoView.
        TestSupport.until(() -> shadowOf(videoView).getOnPreparedListener() != null);
        assertEquals(path, shadowOf(videoView).getVideoPath());

        // ShadowMediaPlayer needs media info for a data source before prepare succeeds, so the
        // path is first given 6000 ms. A player prepared on it is then passed to the activity.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(videoView).setDuration(6000);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        bar = (VideoSliceSeekBar) activity.findViewById(R.id.sbVideo);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only files whose names start with "mvideo" count as made by the create step.
     */
    private File[] mirrorVideos() {
        return folder.listFiles((dir, name) -> name.startsWith("mvideo"));
    }

    /**
     * DOWN picks the nearer thumb, MOVE drags it to toX and UP clears the choice; all three use y
     * 20.
     */
    private void drag(float fromX, float toX) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    @Test
    public void createMirrorsTheSliceIntoTheFolderAndOpensVideoPlay() throws Exception {
        bar.setLeftProgress(1000);
        bar.setRightProgress(4000);
        // The pointer labels show each thumb as mm:ss.
        assertEquals("00:01", text(R.id.left_pointer));
        assertEquals("00:04", text(R.id.right_pointer));

        activity.findViewById(R.id.btnCreate).performClick();
        TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoPlay.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File[] made = mirrorVideos();
        assertEquals(1, made.length);
        assertEquals(made[0].getPath(), Global.output_filepreview_name);
        // 4000 - 1000 ms is a 3 s slice, measured with ffprobe to within 0.2 s.
        assertEquals(3.0, TestSupport.seconds(made[0]), 0.2);
    }

    @Test
    public void createAfterPausingMidSliceStillCutsFromTheLeftThumb() throws Exception {
        View play = activity.findViewById(R.id.buttonply);
        bar.setLeftProgress(2000);
        play.performClick();
        videoView.seekTo(4500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // While playing, the left label follows the playing position, and 4500 ms shows as 00:04.
        assertEquals("00:04", text(R.id.left_pointer));
        play.performClick();

        activity.findViewById(R.id.btnCreate).performClick();
        TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The cut still starts at the left thumb's 2000 ms and runs to the right thumb's 6000 ms,
        // giving 4 s.
        assertEquals(4.0, TestSupport.seconds(mirrorVideos()[0]), 0.2);
    }

    @Test
    public void aFailedEncodeIsReportedAndOpensNoPlayer() throws Exception {
        // The video was removed from the storage while the screen was open.
        assertTrue(input.delete());
        activity.findViewById(R.id.btnCreate).performClick();
        TestSupport.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Video not created, ffmpeg status: 1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSliceUnderOneSecondMakesNoFile() {
        // 1600 - 1000 = 600 ms, under the one-second minimum, so no file is made and no screen
        // opens.
        bar.setLeftProgress(1000);
        bar.setRightProgress(1600);
        activity.findViewById(R.id.btnCreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("can't create video select minimum 1 second ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals(0, mirrorVideos().length);
    }

    @Test
    public void sliceBarKeepsItsThumbsWithinTheVideoAndTheMinimumApart() {
        // 600 px for the 6000 ms video between the thumbs' 12 px margins: 10 ms a pixel.
        bar.layout(0, 0, 624, 40);
        // x 900 maps to round(888 * 10) = 8880 ms, clamped to the 6000 max.
        drag(612, 900);
        assertEquals(6000, bar.getRightProgress());
        // x -50 maps to -620 ms, clamped to 0.
        drag(12, -50);
        assertEquals(0, bar.getLeftProgress());
        // x 312 maps to 3000 ms, shown as 00:03.
        drag(12, 312);
        assertEquals("00:03", text(R.id.left_pointer));
        // x 12 maps to 0, but the right thumb stops 600 ms above the left, at 3600, and
        // Global.difference then holds that 600 ms slice length.
        drag(612, 12);
        assertEquals(3600, bar.getRightProgress());
        assertEquals(600, Global.difference);
        // At x 312 the left thumb at 3000 is nearer than the right at 3600, so the left one moves;
        // 6000 is clamped to 3600 - 600.
        drag(312, 612);
        assertEquals(3000, bar.getLeftProgress());
    }

    @Test
    public void playButtonPlaysTheSliceFromItsStartBlocksTheBarAndPauses() {
        View play = activity.findViewById(R.id.buttonply);
        bar.setLeftProgress(2000);
        play.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(2000, videoView.getCurrentPosition());
        assertEquals(R.drawable.mirror_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        bar.layout(0, 0, 624, 40);
        // While playing, the bar is blocked, so this drag leaves the left thumb at 2000.
        drag(212, 412);
        assertEquals(2000, bar.getLeftProgress());

        play.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.mirror_play, shadowOf(play.getBackground()).getCreatedFromResId());
        // After the pause the same drag picks the left thumb at x 212, which is 2000 ms, and moves
        // it to x 412, which is 4000 ms.
        drag(212, 412);
        assertEquals(4000, bar.getLeftProgress());
    }
}
