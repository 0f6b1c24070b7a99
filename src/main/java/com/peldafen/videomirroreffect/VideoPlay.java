/*
 * Plays one video file with a seek bar, elapsed and total time labels, pause/play, five-second
 * skip buttons, and next/previous navigation through the paths in Global.array, starting at index
 * Global.videofileint. onCreate must bind the views before init reads and configures them, and
 * init must create the onEverySecond runnable before any prepared callback posts it. Progress
 * flows from the VideoView to the seek bar through that runnable, which reposts itself each second
 * while playing and reads the shared Global.stopsongstopfinal flag once playback stops. Share and
 * delete act on the path in mFilename, which next and previous replace.
 */
package com.peldafen.videomirroreffect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.Global;
import com.widget.VideoPlayerState;

import java.io.File;

public class VideoPlay extends Activity implements View.OnClickListener {

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5000;
    private SeekBar seekbarvideo;
    private VideoView videoView;
    /**
     * Target index into Global.array, computed by next and previous before the new path is loaded.
     */
    private int next_prev;
    private TextView textViewLeft;
    private TextView textViewRight;
    private ImageButton btnpuaseplay;
    private ImageButton btnbackword;
    private ImageButton btnforword;
    private ImageButton btnnext;
    private ImageButton btnprevise;
    /**
     * Index in Global.array of the file now shown; next and previous keep it within 0 to size
     * minus 1.
     */
    private int currentpostion;
    private Context ctx;
    private Runnable onEverySecond;
    /**
     * Path of the video now loaded; share and delete both use it, so it must change whenever a new
     * file is loaded.
     */
    private String mFilename;
    private VideoPlayerState videoPlayerState;
    /**
     * Last position in milliseconds sampled by the runnable or set by the skip buttons; the
     * runnable seeks back to it when playback stops before the end.
     */
    private int currentSeekValue = 0;
    /**
     * Skip distance in milliseconds for the backward button, set to 5000 in init.
     */
    private int seekBackwardTime;
    private int seekForwardTime;
 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_share_video_view);
        // Order matters: init dereferences the bound views and addListener needs the runnable that
        // init creates.
        bindView();
        init();
        addListener();
    }

   
    private void bindView() {
        seekbarvideo = (SeekBar) findViewById(R.id.sbVideo);
        textViewLeft = (TextView) findViewById(R.id.left_pointer);
        textViewRight = (TextView) findViewById(R.id.right_pointer);
        videoView = (VideoView) findViewById(R.id.videoView1);
        btnpuaseplay = (ImageButton) findViewById(R.id.puaseplay);
        btnbackword = (ImageButton) findViewById(R.id.btnbackword);
        btnforword = (ImageButton) findViewById(R.id.btnforword);
        btnnext = (ImageButton) findViewById(R.id.btnnext);
        btnprevise = (ImageButton) findViewById(R.id.btnpreviose);
    }

    private void init() {
        ctx=VideoPlay.this;
        // Both values come from the shared Global state, so whoever starts this activity must set
        // them first.
        currentpostion = Global.videofileint;
        mFilename = Global.output_filepreview_name;
        videoPlayerState = new VideoPlayerState();
        videoPlayerState.setFilename(mFilename);
        btnpuaseplay.setBackgroundResource(R.drawable.pause);
        seekBackwardTime = 5000;
        seekForwardTime = 5000;
        // Only prepares the file; nothing here starts playback.
        videoView.setVideoPath(videoPlayerState.getFilename());
        // Updates the seek bar and elapsed time once a second while playing;
        // when playback stops, restarts once or resets the controls.
        onEverySecond = new Runnable() {

            public void run() {
                if (seekbarvideo != null) {
                    // The seek bar max is the duration in milliseconds, so the raw position can be
                    // used as progress.
                    seekbarvideo.setProgress(videoView.getCurrentPosition());
                    textViewLeft.setText(getTimeForTrackFormat(
                            videoView.getCurrentPosition(), true));
                    currentSeekValue = videoView.getCurrentPosition();
                }
                // While playing, the runnable reposts itself; once stopped, it reposts only in the
                // branch that restarts playback, so pausing ends the chain.
                if (videoView.isPlaying()) {
                    seekbarvideo.postDelayed(onEverySecond, 1000);
                } else {
                    if (Global.stopsongstopfinal == 1) {
                        // Decides whether playback reached the end by comparing the last sampled
                        // position with the duration as strings from
                        // ViewVideo.getTimeForTrackFormat, not as raw milliseconds.
                        if (ViewVideo.getTimeForTrackFormat(currentSeekValue, true).equals(ViewVideo.getTimeForTrackFormat(videoView.getDuration(), true))) {
                            Global.stopsongstopfinal = 1;
                            videoView.seekTo(0);
                            seekbarvideo.setProgress(0);
                            textViewLeft.setText(getTimeForTrackFormat(videoView.getCurrentPosition(), true));
                            btnpuaseplay.setBackgroundResource(R.drawable.play);
                            Global.stopsongstopfinal = 1;
                        } else if (!ViewVideo.getTimeForTrackFormat(currentSeekValue, true).equals(ViewVideo.getTimeForTrackFormat(videoView.getDuration(), true))) {
                            // Stopped before the end, so the player and seek bar return to the
                            // last sampled position and the button shows play again.
                            videoView.seekTo(currentSeekValue);
                            seekbarvideo.setProgress(currentSeekValue);
                            textViewLeft.setText(getTimeForTrackFormat(currentSeekValue, true));
                            btnpuaseplay.setBackgroundResource(R.drawable.play);
                            Global.stopsongstopfinal = 1;
                        }

                    } else {
                        // Flag not yet 1: playback restarts from 0 and the chain resumes, and the
                        // flag is set so a later stop only updates the controls.
                        videoView.seekTo(0);
                        videoView.start();
                        seekbarvideo.postDelayed(onEverySecond, 1000);
                        Global.stopsongstopfinal = 1;
                    }

                }

            }
        };
    }

    private void addListener() {
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.ivDelete).setOnClickListener(this);
        seekbarvideo.setOnSeekBarChangeListener(null);
        btnpuaseplay.setOnClickListener(this);
        btnbackword.setOnClickListener(this);
        btnforword.setOnClickListener(this);
        btnnext.setOnClickListener(this);
        btnprevise.setOnClickListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Keeps the first video paused, sets the seek bar range to the duration, and starts
            // the first tick one second later.
            public void onPrepared(MediaPlayer mp) {
                if (videoView.isPlaying())
                    videoView.pause();
                seekbarvideo.setProgress(videoView.getCurrentPosition());
                seekbarvideo.setMax(videoView.getDuration());
                textViewRight.setText(getTimeForTrackFormat(videoView.getDuration(), true));
                seekbarvideo.postDelayed(onEverySecond, 1000);

            }
        });
        seekbarvideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only drags by the user seek the video; progress set by the runnable would
                // otherwise seek back into the video each second.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }
        });

    }

    /**
     * Removes the file and the MediaStore row whose DATA column equals the path, then opens
     * MyVideoActivity. If the file does not exist or can't be deleted, nothing happens, including
     * no toast.
     */
    public void deleteTmpFile(String path) {
        File file = new File(path);
        if (file.exists() && file.delete()) {
            getContentResolver().delete(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + " =?",
                    new String[]{path});
            Toast.makeText(ctx, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(ctx, MyVideoActivity.class);
            finish();
            startActivity(i);

        }

    }

    /**
     * Splits milliseconds into whole minutes and leftover whole seconds, dropping the remaining
     * milliseconds; for example 125000 gives min 2 and sec 5, so "02:05" with the flag and "2:05"
     * without it, and 3600000 gives "60:00" because minutes are never turned into hours.
     */
    public static String getTimeForTrackFormat(int timeInMills,
                                               boolean display2DigitsInMinsSection) {
        int min = timeInMills / 60000;
        int sec = (timeInMills - min * 60 * 1000) / 1000;
        String output = "";

        if (display2DigitsInMinsSection && min < 10) {
            output += "0";
        }
        output = output + min + ":";
        if (sec < 10) {
            output += "0";

        }
        output += sec;

        return output;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The extra defaults to true, so a caller that sets nothing just closes this screen; only
        // an explicit false opens MyVideoActivity.
        if (getIntent().getBooleanExtra("is_create_video", true)) {
            finish();
        } else {
            Intent i = new Intent(ctx, MyVideoActivity.class);
            finish();
            startActivity(i);
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShare:
                Global.totalClick++;
                // Pausing first keeps the player quiet while the chooser is shown, and the flag
                // makes the runnable keep the position rather than restart.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnpuaseplay.setBackgroundResource(R.drawable.play);
                    Global.stopsongstopfinal = 1;
                }
                Intent share_intent = new Intent(android.content.Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Mirror Video Editor");
                share_intent.setType("video/*");
                // A file URI built from mFilename, so the shared item is whichever video is loaded
                // at the moment of the tap.
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mFilename)));
                share_intent.putExtra(Intent.EXTRA_TEXT, "video");
                startActivity(Intent.createChooser(share_intent, "Where to Share?"));
                break;

            case R.id.ivDelete:
                Global.totalClick++;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnpuaseplay.setBackgroundResource(R.drawable.play);
                    Global.stopsongstopfinal = 1;
                }
                // The dialog cannot be cancelled by tapping outside, so only Yes or No closes it;
                // Yes deletes and, on success, leaves this screen.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppDialogMain);
                alertDialogBuilder.setTitle("Delete Video");
                alertDialogBuilder
                        .setMessage("Are you sure , you want to delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        deleteTmpFile(mFilename);
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;

            case R.id.btnpreviose:
                Global.totalClick++;

                // At index 0 there is no earlier file and only a toast is shown.
                if (currentpostion > 0) {
                    btnpuaseplay.setBackgroundResource(R.drawable.pause);
                    next_prev = currentpostion - 1;
                    mFilename = Global.array.get(next_prev);
                    videoPlayerState.setFilename(mFilename);
                    // The prepared listener is replaced before setVideoPath so the new file starts
                    // as soon as it is ready instead of staying paused like the first one.
                    videoView
                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    if (videoView.isPlaying())
                                        videoView.pause();
                                    else
                                        videoView.start();
                                    seekbarvideo.setMax(videoView.getDuration());
                                    textViewRight.setText(getTimeForTrackFormat(videoView.getDuration(),
                                            true));
                                    seekbarvideo
                                            .postDelayed(
                                                    onEverySecond,
                                                    1000);

                                }
                            });
                    videoView.setVideoPath(videoPlayerState.getFilename());
                    // The index advances only after the new path is loaded, so it always names the
                    // file in the player.
                    currentpostion = currentpostion - 1;
                } else {
                    Toast.makeText(VideoPlay.this, "No More Found", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case R.id.btnbackword: {
                Global.totalClick++;
                int currentValue = videoView.getCurrentPosition();
                // Clamped at 0: from 12000 ms it seeks to 7000, but from 3200 ms it seeks to 0
                // instead of -1800.
                if (currentValue - seekBackwardTime >= 0) {
                    currentSeekValue = currentValue - seekBackwardTime;
                    videoView.seekTo(currentValue - seekBackwardTime);
                    seekbarvideo.setProgress(currentSeekValue);
                } else {
                    currentSeekValue = 0;
                    videoView.seekTo(0);
                    seekbarvideo.setProgress(currentSeekValue);
                }
                break;
            }
            case R.id.puaseplay:

                Global.totalClick++;
                // Pausing still posts one tick so the runnable records the paused position and
                // then stops reposting.
                if (videoView.isPlaying()) {
                    if (videoView != null) {
                        Global.stopsongstopfinal = 1;
                        videoView.pause();

                        seekbarvideo.postDelayed(onEverySecond, 1000);
                        btnpuaseplay.setBackgroundResource(R.drawable.play);
                    }
                } else if (videoView != null) {
                    // Resuming posts a new tick because the chain ended when playback paused.
                    videoView.start();
                    seekbarvideo.postDelayed(onEverySecond, 1000);
                    btnpuaseplay.setBackgroundResource(R.drawable.pause);
                }

                break;

            case R.id.btnforword:
                Global.totalClick++;
                int currentVal = videoView.getCurrentPosition();
                // From 17000 ms in a 20000 ms video the target 22000 is past the end, so the
                // player seeks to the duration while the seek bar gets the unclamped target.
                if (currentVal + seekForwardTime <= videoView.getDuration()) {
                    currentSeekValue = currentVal + seekForwardTime;
                    videoView.seekTo(currentVal + seekForwardTime);
                    seekbarvideo.setProgress(currentSeekValue);
                } else {
                    currentSeekValue = currentVal + seekForwardTime;
                    videoView.seekTo(videoView.getDuration());
                    seekbarvideo.setProgress(currentSeekValue);
                }

                break;
            case R.id.btnnext:
                Global.totalClick++;

                // The last index is size minus 1, so at that index only the toast is shown.
                if (currentpostion < Global.array.size() - 1) {
                    btnpuaseplay.setBackgroundResource(R.drawable.pause);
                    next_prev = currentpostion + 1;
                    mFilename = Global.array.get(next_prev);
                    videoPlayerState.setFilename(mFilename);

                    // Same prepared listener as previous: the new file starts once ready, and the
                    // seek bar range and total time label are reset to its duration.
                    videoView
                            .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    if (videoView.isPlaying()) {

                                        videoView.pause();
                                    } else {

                                        videoView.start();
                                    }
                                    seekbarvideo
                                            .setMax(videoView.getDuration());

                                    textViewRight
                                            .setText(getTimeForTrackFormat(
                                                    videoView.getDuration(),
                                                    true));

                                    seekbarvideo
                                            .postDelayed(
                                                    onEverySecond,
                                                    1000);
                                }
                            });

                    videoView.setVideoPath(videoPlayerState.getFilename());
                    // Advanced after setVideoPath so currentpostion always matches the path in
                    // mFilename.
                    currentpostion = currentpostion + 1;
                } else {
                    Toast.makeText(VideoPlay.this, "No More Found", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
        }
    }

}
