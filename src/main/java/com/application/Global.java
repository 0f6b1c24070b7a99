/*
 * Static fields that one screen writes and a later screen reads, in place of intent extras. They
 * live as long as the process, so each must be set before the screen that reads it opens.
 */
package com.application;

import java.util.ArrayList;

/**
 * State shared by the screens.
 */
public class Global {

	/** Paths of the saved mirror videos, in the order MyVideoActivity lists them. */
	public static ArrayList<String> array = new ArrayList<String>();
	public static int totalClick;
	public static int stopsongstopfinal;
	/** Index in array of the video that VideoPlay shows. */
	public static int videofileint;
	/** Length of the chosen slice in ms. */
	public static int difference;
	/** Path of the video that VideoPlay opens. */
	public static String output_filepreview_name;

}
