/*
 * Lists the videos saved under the "Mirror Video Editor" folder on external storage in a grid, and
 * opens a tapped one in VideoPlay. onCreate binds the grid and stores the context. addListener
 * then wires the "get more" button and starts LoadVedio, but only when the folder exists.
 * LoadVedio shows a blocking progress dialog and scans the folder on a background thread through
 * getFileListfromSDCard, which fills flLst with names and Global.array with full paths. It then
 * hands flLst to AlbumAdapter on the UI thread, and a tap writes the chosen path and index to
 * Global fields before finishing this screen and starting the player.
 */
package com.peldafen.videomirroreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Global;
import com.bumptech.glide.Glide;
import com.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends Activity {

	private Context ctx;

	private File file;
	private GridView grid_video;

	private ProgressDialog pDialog;
	private List<String> flLst;
	private List<String> fileNameList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvideoxml);

		bindView();
		init();
		addListener();
	}

	private void bindView() {
		grid_video = (GridView) findViewById(R.id.VideogridView);
	}

	private void init() {
		ctx = this;

	}

	private void addListener() {

		findViewById(R.id.imgGetMore).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadGetMore();
					}
				});
		// The scan runs only when the output folder exists; otherwise a toast is shown and the
		// grid never gets an adapter.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Mirror Video Editor");
		if (f.exists() && f.isDirectory()) {
			new LoadVedio().execute();

		} else {
			Toast.makeText(getApplicationContext(), "No Video Found",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loadGetMore() {
		Intent intentG = new Intent(android.content.Intent.ACTION_VIEW);
		// ACTION_VIEW on a market: search URI for the publisher named by Util.DEV_ACC_NAME,
		// handled by whatever store app claims that scheme.
		intentG.setData(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME
				));
		startActivity(intentG);
	}

	private List<String> getFileListfromSDCard() {
		String externalStorageState = Environment
				.getExternalStorageState();
		// A fresh list is made on every call, so the result is empty when storage is not mounted
		// or file is not a directory; file must already be set, as doInBackground does just before
		// calling.
		flLst = new ArrayList<String>();

		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			if (file.isDirectory()) {
				// Global.array is rebuilt in step with flLst, so both lists share indices: if
				// mvideo1.mp4 is the first match, it sits at index 0 in flLst and its full path at
				// index 0 in Global.array.
				Global.array.clear();
				File[] listFile = file.listFiles();

				// listFiles gives null when the folder can't be read; the list then stays empty.
				for (File f : listFile == null ? new File[0] : listFile) {
					// Only names starting with "mvideo" are kept, in the order listFiles returns
					// them, which is not sorted.
					if (f.getName().startsWith("mvideo")) {
						flLst.add(f.getName());
						String filePath = Environment
								.getExternalStorageDirectory()
								+ "/Mirror Video Editor/" + f.getName();
						Global.array.add(filePath);

					}
				}
			}

		}
		return flLst;

	}

	class LoadVedio extends AsyncTask<String, String, Boolean> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ctx);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Collects the saved video file names from the output folder
		 * */
		protected Boolean doInBackground(String... args) {
			// Runs off the UI thread and sets the shared file field that getFileListfromSDCard
			// reads; fileNameList and flLst end up as the same list object.
			file = new java.io.File(Environment.getExternalStorageDirectory()
					+ "/Mirror Video Editor/");
			fileNameList = getFileListfromSDCard();
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(Boolean result) {
			if (pDialog.isShowing())
				pDialog.dismiss();
			// Runs on the UI thread after the scan; the adapter receives flLst itself, not a copy.
			grid_video.setAdapter(new AlbumAdapter(MyVideoActivity.this, flLst));
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	class AlbumAdapter extends BaseAdapter {
		List<String> fileNames = new ArrayList<String>();
		Context mContext;

		private LayoutInflater inflater;

		public AlbumAdapter(Activity ctx, List<String> fileNames) {
			mContext = ctx;
			this.fileNames = fileNames;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return fileNames.size();

		}

		public Object getItem(int item) {
			return fileNames.get(item);

		}

		public long getItemId(int id) {
			return id;

		}

		@SuppressLint({ "ViewHolder", "InflateParams", "SdCardPath" })
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for every position; convertView is not reused.
			View vi = inflater.inflate(R.layout.myvideolistfile, null);

			ViewHolder holder = new ViewHolder();
			holder.ivVideoThumb = (ImageView) vi.findViewById(R.id.image_preview);
			holder.tvVideoName = (TextView) vi.findViewById(R.id.file_name);

			vi.setTag(holder);

			// Glide loads the thumbnail from the saved file's path under /sdcard.
			Glide.with(mContext)
					.load("/sdcard/Mirror Video Editor/" + fileNames.get(position))
					.into(holder.ivVideoThumb);
			holder.tvVideoName.setText(fileNames.get(position));

			vi.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The full path and grid position are left in Global fields along with the
					// reset stopsongstopfinal, and is_create_video is passed as false; this
					// activity finishes before starting VideoPlay, so it is no longer on the back
					// stack.
					Global.totalClick = Global.totalClick + 1;
					Intent next = new Intent(AlbumAdapter.this.mContext,
							VideoPlay.class);
					String video = Environment.getExternalStorageDirectory()
							+ "/Mirror Video Editor/"
							+ AlbumAdapter.this.fileNames.get(position);

					Global.stopsongstopfinal = 0;
					Global.output_filepreview_name = video;
					Global.videofileint = position;
					next.putExtra("is_create_video", false);
					finish();
					AlbumAdapter.this.mContext.startActivity(next);

				}
			});
			return vi;

		}

		private class ViewHolder {
			private ImageView ivVideoThumb;
			private TextView tvVideoName;

		}
	}

}
