/*
 * Reads one named column of the cursor's current row. getColumnIndexOrThrow throws
 * IllegalArgumentException when the column is missing, and the cursor must already sit on a row.
 */
package com.utility;

import android.database.Cursor;
import android.provider.MediaStore;

import com.peldafen.videomirroreffect.ViewVideo;

/**
 * Reads MediaStore cursor values as the video list shows them.
 */
public class ContentUtill {

	/** The column's milliseconds as "mm:ss"; under one second is "00:00". */
	public static String getTime(Cursor cursor, String column) {
		return ViewVideo.getTimeForTrackFormat(cursor.getInt(cursor.getColumnIndexOrThrow(column)), true);
	}

	/** The row's _ID as text. */
	public static String getLong(Cursor cursor) {
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
	}

}
