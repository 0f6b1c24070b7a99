/*
 * Holds one video's name, URI, path, duration text and size text, set once by the constructor with
 * no setters. The grid adapter reads the name and path through the getters.
 */
package com.widget;

import android.net.Uri;

/**
 * One of the device's videos, as SelectVideoActivity reads it from MediaStore.
 */
public class VideoData {

	private String videoName;
	private Uri videoUri;
	private String videoPath;
	private String duration;
	private String size;

	public VideoData(String videoName, Uri videoUri, String videoPath, String duration, String size) {
		this.videoName = videoName;
		this.videoUri = videoUri;
		this.videoPath = videoPath;
		this.duration = duration;
		this.size = size;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoPath() {
		return videoPath;
	}

}
