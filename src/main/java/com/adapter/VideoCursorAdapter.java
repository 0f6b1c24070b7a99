/*
 * Binds a list of VideoData to grid cells. Each cell shows a Glide preview loaded from the video's
 * path, plus the video's name. A tap starts ViewVideo with that path in the "videofilename" extra.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldafen.videomirroreffect.R;
import com.peldafen.videomirroreffect.ViewVideo;
import com.widget.VideoData;

import java.util.ArrayList;

/**
 * The device's videos in SelectVideoActivity's grid; a tap opens ViewVideo on the video.
 */
public class VideoCursorAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<VideoData> videoList;
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list by reference and inflates cells through the context's
	 * LayoutInflater; the type and videoPaths arguments are not stored.
	 */
	public VideoCursorAdapter(Context ctx, ArrayList<VideoData> videoList, int type, ArrayList<String> videoPaths) {
		mContext = ctx;
		this.videoList = videoList;
		inflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return videoList.size();
	}

	public Object getItem(int position) {
		return videoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it stands, so every field it shows must be set again below
		// for the new position.
		View vi = convertView != null ? convertView : inflater.inflate(R.layout.myvideolistfile, parent, false);
		final VideoData video = videoList.get(position);

		Glide.with(mContext).load(video.getVideoPath()).into((ImageView) vi.findViewById(R.id.image_preview));
		((TextView) vi.findViewById(R.id.file_name)).setText(video.getVideoName());

		// A fresh listener on every bind replaces the one a recycled cell carried, so a tap always
		// opens the video now at this position.
		vi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mContext, ViewVideo.class);
				intent.putExtra("videofilename", video.getVideoPath());
				mContext.startActivity(intent);
			}
		});
		return vi;
	}

}
