/*
 * Shows the device's videos from MediaStore in a grid for picking. onCreate binds the grid and
 * creates the empty videoList, and addListener starts LoadVedio at once. LoadVedio shows a
 * non-cancellable progress dialog and queries the external video table on a background thread,
 * highest _ID first. It fills videoPaths and videoList from that query, and onPostExecute
 * dismisses the dialog and hands both lists to VideoCursorAdapter.
 */
package com.peldafen.videomirroreffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.adapter.VideoCursorAdapter;
import com.utility.ContentUtill;
import com.widget.VideoData;

import java.util.ArrayList;

public class SelectVideoActivity extends Activity{


	private Context ctx;

	private GridView grid_video;

	private ProgressDialog pDialog;

	private Cursor videoCursor;

	/**
	 * videoPaths holds raw file paths from the DATA column; videoList holds one VideoData per kept
	 * row.
	 */
	private ArrayList<String> videoPaths;
	private ArrayList<VideoData> videoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		bindView();
		init();
		addListener();
	}

	private void bindView() {
		grid_video = (GridView) findViewById(R.id.VideogridViewlist);
	}

	private void init() {
		ctx = this;
		// videoList is created once here and LoadVedio only appends to it.
		videoList = new ArrayList<VideoData>();
	}

	private void addListener() {
		new LoadVedio().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	    class LoadVedio extends AsyncTask<String, String, Boolean> {
	    	
	        /**
	         * Before starting background thread Show Progress Dialog
	         * */
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(SelectVideoActivity.this);
	            pDialog.setMessage("Please wait...");
	            pDialog.setIndeterminate(false);
	            pDialog.setCancelable(false);
	            pDialog.show();
	        }
	 
	        /**
	         * Queries the device videos, skipping those with zero duration
	         * */
	        protected Boolean doInBackground(String... args) {
	        	videoPaths = new ArrayList<String>();
	        	String absolutePathOfImage;

	    		// managedQuery returns a cursor whose lifecycle the activity manages; the sort
	    		// clause puts the highest _ID first.
	    		videoCursor = managedQuery(
	    				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    				new String[] { MediaStore.Video.Media.DATA,
	    						MediaStore.Video.Media._ID,
	    						MediaStore.Video.Media.DISPLAY_NAME,
	    						MediaStore.Video.Media.SIZE,
	    						MediaStore.Video.Media.DURATION }, null, null,
	    				" " + MediaStore.Video.Media._ID + " DESC");
	    		if (videoCursor != null) {

	    			// Moving to the first row and then calling moveToNext once per pass, bounded
	    			// by getCount, visits each row exactly once; an empty cursor gives zero
	    			// passes.
	    			videoCursor.moveToFirst();

	    			for (int k = 0; k < videoCursor.getCount(); k++) {

	    				// Rows whose duration ContentUtill.getTime renders as "00:00" are left out
	    				// of both lists.
	    				if (!ContentUtill.getTime(videoCursor,
	    						MediaStore.Video.Media.DURATION).equals("00:00")) {
	    					// The content URI is built by appending the value ContentUtill.getLong
	    					// reads from the current row.
	    					Uri videoUri = Uri.withAppendedPath(
	    							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    							ContentUtill.getLong(videoCursor));

	    					// If reading DATA throws here, the row is still added to videoList
	    					// below, so the two lists can differ in length.
	    					try {

	    						absolutePathOfImage = videoCursor
	    								.getString(videoCursor
	    										.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
	    						videoPaths.add(absolutePathOfImage);

	    					} catch (Exception e1) {

	    						e1.printStackTrace();
	    					}

	    					// Each VideoData gets the display name, the content URI, the file
	    					// path, the formatted duration and the size string.
	    					videoList.add(new VideoData(videoCursor
	    							.getString(videoCursor
	    									.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
	    							videoUri, videoCursor.getString(videoCursor
	    									.getColumnIndex(MediaStore.Video.Media.DATA)),
	    							ContentUtill.getTime(videoCursor,
	    									MediaStore.Video.Media.DURATION),
	    							videoCursor.getString(videoCursor
	    									.getColumnIndex(MediaStore.Video.Media.SIZE))));
	    				}
	    				// moveToNext runs for every row, kept or skipped, so the loop always
	    				// advances.
	    				videoCursor.moveToNext();
	    			}
	    		}

	            return null;
	        }
	 
	        /**
	         * After completing background task Dismiss the progress dialog
	         * **/
	        protected void onPostExecute(Boolean result) {
	        	if (pDialog.isShowing())
	                pDialog.dismiss();
	        	// Runs on the UI thread once the query is done, and the dialog is dismissed before
	        	// the grid is filled.
	        	VideoCursorAdapter videoCrAdapter = new VideoCursorAdapter(ctx,
						videoList, 1, videoPaths);
				grid_video.setAdapter(videoCrAdapter);
	
	        }
	 
	    }
	
}
