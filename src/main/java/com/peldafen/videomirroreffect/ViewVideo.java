/*
 * Lets the user choose a slice of a video with a two-thumb seek bar, preview it, and render it
 * through ffmpeg as a mirrored clip, then opens VideoPlay on success. onCreate binds the views,
 * sets ctx and starts LoadVideoFile. LoadVideoFile reads the path from the intent, prepares the
 * output and work folders, and waits for the player to be prepared before it wires the seek bar
 * and play button. Preview playback uses two loops on the main thread: onEvery updates the label
 * each second, and StateObserver moves the progress marker every 50 ms. The slice bounds
 * startSeekValue, currentSeekValue and Global.difference are shared by the preview, the create
 * button and TranscdingBackground.
 */
package com.peldafen.videomirroreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.Global;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;
import com.widget.VideoPlayerState;
import com.widget.VideoSliceSeekBar;
import com.widget.VideoSliceSeekBar.SeekBarChangeListener;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ViewVideo extends Activity {

	/**
	 * Source video path from the launching intent's "videofilename" extra; it is also the ffmpeg
	 * -i input, and being static it is shared by every instance of this activity.
	 */
	static String path = null;
	private Button btnPlay;
	private TextView tvEndVideo, tvStartVideo;
	private VideoSliceSeekBar seekVideo;

	private VideoView vvScreen;
	private boolean isPause = false;
	/**
	 * Both are in milliseconds. startSeekValue follows the left thumb. currentSeekValue also
	 * follows it, but while playing it moves to the playback position, so comparing the two tells
	 * whether to restart or resume.
	 */
	private int currentSeekValue = 0, startSeekValue = 0;
	private VideoPlayerState videoPlayerState = new VideoPlayerState();
	// ========================//
	private String  demoVideoFolder=null, outputFileName;
	/**
	 * Set only in LoadVideoFile.onPostExecute, so the transcode task depends on the video having
	 * loaded first.
	 */
	private String vkLogPath = null, workFolder = null;
	private boolean commandValidationFailedFlag = false;
	// ========================//
	private ProgressDialog pd;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate, so the screen stays on for preview and encoding alike.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_view);
		bindView();
		// init must run before addListener, because LoadVideoFile's onPreExecute builds its dialog
		// from ctx.
		init();
		addListener();
	}


	/**
	 * Reads the path off the UI thread, then on the UI thread sets up the VideoView, the output
	 * folder and the ffmpeg work folder; its non-cancelable dialog blocks input until then.
	 */
	class LoadVideoFile extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ctx);
			pd.setMessage("Please wait...");
			pd.setIndeterminate(false);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			path=getIntent().getExtras().getString("videofilename");
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			videoPlayerState.setFilename(path);
			vvScreen.setVideoPath(videoPlayerState.getFilename());
			vvScreen.seekTo(100);
			// ================================//
			
			String folderMain = "Mirror Video Editor";
			// Output folder for rendered clips and the copied log; the same path is rebuilt as a
			// string in the ffmpeg command and in createVideo.
			File f = new File(Environment.getExternalStorageDirectory(), folderMain);
			if (!f.exists()) {
				f.mkdir();
			}
			
			demoVideoFolder = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+
					folderMain+"/";

			// App-private files directory passed to LoadJNI as its working folder; the license
			// copy and vk.log both live here.
			workFolder = getApplicationContext().getFilesDir() + "/";
			vkLogPath = workFolder + "vk.log";
			GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(ViewVideo.this,
					workFolder);

			// ================================//

			vvScreen.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true marks the error as handled, so VideoView shows no error
					// dialog of its own and does not go on to its completion callback.
					Toast.makeText(getApplicationContext(),
							"Video Player Not Supproting", Toast.LENGTH_LONG)
							.show();
					return true;
				}
			});

			vvScreen.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The slice listener and play button are attached only after preparation,
					// because both need the duration from mp.
					seekVideo
							.setSeekBarChangeListener(new SeekBarChangeListener() {

								@Override
								public void SeekBarValueChanged(
										int leftThumb, int rightThumb) {
									currentSeekValue = leftThumb;

									startSeekValue = leftThumb;
									// Slice length in ms; e.g. thumbs at 2000 and 7500 give 5500,
									// which formats as "00:05" for ffmpeg's -t.
									Global.difference = (rightThumb - leftThumb);
									
									
									tvStartVideo
											.setText(getTimeForTrackFormat(
													leftThumb, true));
									tvEndVideo
											.setText(getTimeForTrackFormat(
													rightThumb, true));
									
									
								}
							});
					seekVideo.setMaxValue(mp.getDuration());
					seekVideo.setLeftProgress(0);
					
					// Still 0 only if the thumb listener has not fired yet; it is then taken from
					// the left thumb just set to 0.
					if (startSeekValue == 0) {
						startSeekValue = seekVideo.getLeftProgress();
					}
					seekVideo.setRightProgress(mp.getDuration());
					// The thumbs cannot come closer than a tenth of the video; a 30000 ms clip
					// gives a minimum slice of 3000 ms.
					seekVideo.setProgressMinDiff(mp.getDuration() / 10);
					btnPlay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Global.totalClick++;
							loadAds();
							performVideoViewClick();
						}
					});
				}
			});
			
			vvScreen.setOnTouchListener(new OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves touches to the VideoView's own handling.
					return false;
				}
			});
		}

	}

	private void bindView() {
		vvScreen = (VideoView) findViewById(R.id.videoView1);
		btnPlay = (Button) findViewById(R.id.buttonply);
		tvStartVideo = (TextView) findViewById(R.id.left_pointer);
		tvEndVideo = (TextView) findViewById(R.id.right_pointer);
		seekVideo = (VideoSliceSeekBar) findViewById(R.id.sbVideo);
	}

	private void init() {
		ctx = this;
	}

	private void addListener() {

		findViewById(R.id.btnCreate).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (vvScreen.isPlaying()) {
					vvScreen.pause();
					btnPlay.setBackgroundResource(R.drawable.mirror_play);
				}
				// Warns when both labels show the playback position or both show the slice start;
				// only the Global.difference check below decides whether encoding starts.
				if ((tvStartVideo
						.getText()
						.toString()
						.equals(getTimeForTrackFormat(
								vvScreen.getCurrentPosition(), true)) && tvEndVideo
						.getText()
						.toString()
						.equals(getTimeForTrackFormat(
								vvScreen.getCurrentPosition(), true)))
						|| (tvStartVideo.getText().toString()
								.equals(getTimeForTrackFormat(startSeekValue, true)) && tvEndVideo
								.getText()
								.toString()
								.equals(getTimeForTrackFormat(
										startSeekValue, true)))) {
					Toast.makeText(ViewVideo.this,
							"can't create video select minimum 1 second ",
							Toast.LENGTH_SHORT).show();
		
				}
				// Any slice under one second formats as "00:00" and is refused; e.g. 999 ms gives
				// min 0 and sec 0.
				if (getTimeForTrackFormat(Global.difference, true).equals("00:00")) {
					Toast.makeText(ViewVideo.this, "can't create video select minimum 1 second ", Toast.LENGTH_SHORT).show();
				}else {
				new TranscdingBackground(ViewVideo.this).execute();
				}
				
			}
		});
		new LoadVideoFile().execute();
	}

	/**
	 * Formats milliseconds as minutes:seconds and drops the part below a second. Seconds are
	 * always padded to two digits, and minutes only when the flag is set. 754000 gives "12:34" and
	 * 65000 gives "01:05". Minutes are not capped at 59, so 3723000 gives "62:03".
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		String output = "";
		int min = timeInMills / (1000 * 60);
		int sec = (timeInMills - min * 1000 * 60) / 1000;
		// The conditional mixes a String and an int, so its result is an Object whose string form
		// is appended.
		output += display2DigitsInMinsSection && min < 10 ? "0" + min : min;
		output += ":";
		output += sec < 10 ? "0" + sec : sec;

		return output;
	}

	/**
	 * Toggles preview. Pausing unlocks the slice thumbs. Playing locks them and starts both the
	 * one-second label updater and the 50 ms progress observer.
	 */
	private void performVideoViewClick() {
		if (vvScreen.isPlaying()) {
			isPause = true;
			vvScreen.pause();
			seekVideo.setSliceBlocked(false);
			btnPlay.setBackgroundResource(R.drawable.mirror_play);

			seekVideo.removeVideoStatusThumb();

		} else {
			// Equal values mean playback has not moved since the left thumb was set, so play
			// starts at the slice start; otherwise the VideoView resumes where it paused.
			if (currentSeekValue == startSeekValue) {
				isPause = false;
				btnPlay.setBackgroundResource(R.drawable.mirror_pause);
				seekVideo.postDelayed(onEverySecond, 1000);
				vvScreen.seekTo(currentSeekValue);
				vvScreen.start();
				seekVideo.setSliceBlocked(true);
				seekVideo.videoPlayingProgress(currentSeekValue);
				videoStateObserver.startVideoProgressObserving();
			} else {
				btnPlay.setBackgroundResource(R.drawable.mirror_pause);
				seekVideo.setSliceBlocked(true);
				vvScreen.start();
				seekVideo.postDelayed(onEverySecond, 1000);
				videoStateObserver.startVideoProgressObserving();
			}

		}
	}

	/**
	 * Refreshes the start label with the playback position and posts itself again only while the
	 * VideoView is still playing.
	 */
	class onEvery implements Runnable {
		@Override
		public void run() {
			if (seekVideo != null) {
				// Compares whole seconds: once the tracked position reaches one second before the
				// end, e.g. "00:29" for a 30500 ms video, it rewinds to the slice start and
				// pauses.
				if ((getTimeForTrackFormat(currentSeekValue, true))
						.equals((getTimeForTrackFormat(vvScreen.getDuration()
								- 1000, true)))) {
					currentSeekValue = startSeekValue;
					vvScreen.seekTo(startSeekValue);
					vvScreen.pause();
					seekVideo.videoPlayingProgress(startSeekValue);
					tvStartVideo.setText(getTimeForTrackFormat(startSeekValue,
							true));
					btnPlay.setBackgroundResource(R.drawable.mirror_play);
					seekVideo.setSliceBlocked(false);
					seekVideo.removeVideoStatusThumb();
				} else {
					currentSeekValue = vvScreen.getCurrentPosition();
					tvStartVideo.setText(getTimeForTrackFormat(
							currentSeekValue, true));
				}
			}
			if (vvScreen.isPlaying()) {
				seekVideo.postDelayed(onEverySecond, 1000);
			}
		}
	}

	/**
	 * One shared instance, so every postDelayed call posts the same Runnable.
	 */
	private Runnable onEverySecond = new onEvery();

	/**
	 * Resets the click counter once it reaches 3 and does nothing else.
	 */
	protected void loadAds() {
		if (Global.totalClick >= 3) {
			Global.totalClick = 0;
		}

	}

	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Created during activity construction, so it runs on the main thread. It moves the seek bar's
	 * playing marker and stops playback at the right thumb.
	 */
	private class StateObserver extends Handler {
		/**
		 * Keeps a second message chain from being queued; it is cleared in handleMessage, so after
		 * that the chain goes on only through the delayed post.
		 */
		private boolean alreadyStarted = false;

		private Runnable observerWork = new stateObserverWork();

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			seekVideo.videoPlayingProgress(vvScreen.getCurrentPosition());
			// Keeps polling every 50 ms only while playing and before the right thumb; both values
			// are in ms.
			if (vvScreen.isPlaying()
					&& vvScreen.getCurrentPosition() < seekVideo
							.getRightProgress()) {
				postDelayed(observerWork, 50);
			} else {
				if (vvScreen.isPlaying()) {
					vvScreen.pause();
				}
				// When currentSeekValue plus one second matches the end label, playback stopped at
				// about the slice end, so it rewinds; otherwise the pause position is kept for the
				// next play.
				if (getTimeForTrackFormat(currentSeekValue + 1000, true).equals(
						tvEndVideo.getText().toString().trim())) {
					seekVideo.setSliceBlocked(false);
					currentSeekValue = startSeekValue;
					vvScreen.seekTo(startSeekValue);
					tvStartVideo.setText(getTimeForTrackFormat(startSeekValue,
							true));
					btnPlay.setBackgroundResource(R.drawable.mirror_play);
					seekVideo.removeVideoStatusThumb();
				} else {
					vvScreen.pause();
					seekVideo.setSliceBlocked(false);
					btnPlay.setBackgroundResource(R.drawable.mirror_play);
					seekVideo.removeVideoStatusThumb();
					currentSeekValue = vvScreen.getCurrentPosition();
				}
			}
		}

		class stateObserverWork implements Runnable {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * List adapter that shows one title string per row in a profile_update layout.
	 */
	public class ProfileupdatelistAdpter extends BaseAdapter {
		Activity context;
		ArrayList<String> titles = new ArrayList<String>();

		public ProfileupdatelistAdpter(Context ctx, ArrayList<String> txt) {

			context = (Activity) ctx;

			titles = txt;

		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewHolder viewHolder;

			LayoutInflater inflator = context.getLayoutInflater();

			// Only new rows inflate the layout and look up the TextView; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {

				rowView = inflator.inflate(R.layout.profile_update, null);

				viewHolder = new ViewHolder();
				viewHolder.txtViewTitle = (TextView) rowView
						.findViewById(R.id.txtprofileupdatelist);

				rowView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}

			viewHolder.txtViewTitle.setText(titles.get(position));

			return rowView;
		}

		private class ViewHolder {
			TextView txtViewTitle;
		}
	}

	// ================ ffmpeg command

	public class TranscdingBackground extends
			AsyncTask<String, Integer, Integer> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		private ProgressDialog progressDialog;
		private Activity _act;

		@SuppressLint("Wakelock")
		@Override
		protected Integer doInBackground(String... exterParms) {
			// Stays -1 if the ffmpeg call throws; 0 means it returned, and the real ffmpeg status
			// is then read from vk.log.
			int rc = -1;

			PowerManager pm = (PowerManager) _act
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running through a long encode even if the screen
			// turns off.
			WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,	"VK_LOCK");
			wl.acquire();

			// The left thumb, as "mm:ss", is the -ss start; the start label shows the playback
			// position once the slice has played.
			String startTime = getTimeForTrackFormat(startSeekValue, true);
			System.out.println("hrllo"+Global.difference);
			// Both -ss and -t are cut to whole seconds; a 5500 ms slice from 2400 ms encodes from
			// 00:02 for 00:05.
			String difference = getTimeForTrackFormat(Global.difference, true);
			// The timestamp keeps each run's output name distinct, so -y replaces nothing in
			// normal use.
			outputFileName ="mvideo"+System.currentTimeMillis()+"output.mp4";

			try {
				LoadJNI vk = new LoadJNI();
				
				// ffmpeg command line:
				// ffmpeg -y -i <input> -strict experimental -vf
				// "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]hflip[right]; [left][right] overlay=W/2"
				// -vb 20M -r 15 -ss <start> -t <duration> <output>
				try {
					// crop keeps the left half of each frame, and pad doubles the width with that
					// half on the left. hflip mirrors a copy, and overlay places it at W/2, the
					// right half. With -ss and -t after the input, the trim applies to the output.
					String cmd[] = {	
							"ffmpeg",
							"-y", //(optional) overwrite output file if it exists
							"-i",
							path,
							"-strict",
							"experimental",
							"-vf",
							"crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]hflip[right]; [left][right] overlay=W/2",
							"-vb",
							"20M", 
							"-r",
							"15",
							"-ss",
							startTime,
							"-t",
							difference,
							Environment.getExternalStorageDirectory().getPath()
									+"/Mirror Video Editor/" + outputFileName};
					
					// Blocks this background thread until ffmpeg finishes.
					vk.run(cmd, workFolder, getApplicationContext());
					
					// The encode log is copied beside the output. Once rc is 0, onPostExecute
					// reads the result from vk.log.
					GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);
					
				} catch (Throwable e) {
					Log.e("ffmpeg4android", "vk run exeption.", e);
					// The return still runs both finally blocks, so each one checks isHeld before
					// releasing.
					return Integer.valueOf(rc);
				} finally {
					if (wl.isHeld())
						wl.release();
					else {
						Log.i("ffmpeg4android", "Wake lock is already released, doing nothing");
						
					}
				}
				Log.i("ffmpeg4android", "doInBackground finished");
				rc = 0;

			} catch (Throwable e) {
				Log.e("ffmpeg4android", "vk run exeption.", e);
			} finally {
				if (wl.isHeld())
					wl.release();
				else {
					Log.i("ffmpeg4android", "Wake lock is already released, doing nothing");
					
				}
			}

			return Integer.valueOf(rc);
		}

		public TranscdingBackground(Activity act) {
			_act = act;
		}

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user cannot dismiss it while encoding runs.
			progressDialog = new ProgressDialog(_act, R.style.AppDialogMain);
			progressDialog.setMessage("Please Wait a Moment...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onCancelled() {
			Log.i("ffmpeg4android", "onCancelled");

			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("ffmpeg4android", "onPostExecute");
			progressDialog.dismiss();
			super.onPostExecute(result);

			String rc;
			// A zero result is replaced by the status parsed from vk.log; -1 is shown as it is.
			if (commandValidationFailedFlag) {
				rc = "Command Vaidation Failed";
			} else {
				rc = result == 0 ? GeneralUtils.getReturnCodeFromLog(vkLogPath) : result.toString();
			}
			 // onPostExecute already runs on the UI thread, so runOnUiThread runs createVideo at
			 // once.
			 ViewVideo.this.runOnUiThread(new createVideo(rc));

		}
		class createVideo implements Runnable{
			final String status;
			
			createVideo(String status) {
				this.status =status;
			}
			public void run(){
				// ffmpeg's exit code 0 is the only success.
				if (!"0".equals(status)) {
					Toast.makeText(ViewVideo.this.ctx, "Video not created, ffmpeg status: " + status,
							Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(ViewVideo.this.ctx,
						"Successfully  Created "+Environment.getExternalStorageDirectory()
						.getPath() + "/Mirror Video Editor/"			
						+ outputFileName,Toast.LENGTH_LONG).show();
				 
				 // The same path as ffmpeg's output argument, stored in Global for the preview
				 // screen.
				 String  outputPath = Environment.getExternalStorageDirectory()+"/Mirror Video Editor/"
						+ outputFileName ;
				 		 
				 Global.stopsongstopfinal = 0;
				Global.output_filepreview_name = outputPath;
				Intent intent = new Intent(ViewVideo.this.ctx, VideoPlay.class);
				intent.putExtra("is_create_video", true);
				startActivity(intent);
				// Finishing removes this screen, so going back from the preview skips it.
				finish();
				}
		}
	}
}
