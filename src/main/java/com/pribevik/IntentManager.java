/*
 * Starts outside activities through intents: a store search, a URL, the downloads list, a feedback
 * mail and a plain-text share. Each method returns 0 once startActivity returns, and -1 when it
 * throws ActivityNotFoundException because nothing handles the intent. Other exceptions reach the
 * caller.
 */
package com.pribevik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peldafen.videomirroreffect.R;
import com.utility.Util;

public class IntentManager {

    public static int moreApplication(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://search?q=pub:ExampleDev"));
            // setData replaces the URI set just before, so only this search built from
            // Util.DEV_ACC_NAME is launched.
            i.setData(Uri.parse("market://search?q=pub:" + Util.DEV_ACC_NAME));
            context.startActivity(i);

            return 0;
        } catch (ActivityNotFoundException e) {

            return -1;
        }

    }

    public static int execIntentBrowser(Activity activity, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);

            return 0;
        } catch (ActivityNotFoundException e) {

            return -1;
        }

    }

    /**
     * Context overload of the method above; calls made with an Activity resolve to that one
     * instead.
     */
    public static int execIntentBrowser(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);

            return 0;
        } catch (ActivityNotFoundException e) {

            return -1;
        }

    }

    /**
     * Names the downloads list by package and class rather than by action, so a device without
     * that component raises ActivityNotFoundException, which is logged here.
     */
    public static int execIntentDownloadActivity(Activity a) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setClassName("com.android.providers.downloads.ui",
                    "com.android.providers.downloads.ui.DownloadList");

            a.startActivity(i);
            return 0;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return -1;
        }

    }

    public static int execIntentFeedback(Context context) {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SENDTO);
            // SENDTO reaches mail apps only through a mailto: address.
            sendIntent.setData(Uri.parse("mailto:"));

            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Feedback on Android  MyApp");
            // The body is whatever DeviceInfo.getDeviceInfo returns; the recipient is left for the
            // user to fill in.
            sendIntent.putExtra(Intent.EXTRA_TEXT, DeviceInfo.getDeviceInfo());

            context.startActivity(sendIntent);

            return 0;
        } catch (ActivityNotFoundException e) {

            return -1;
        }
    }

    public static int execIntentShare(Context con) {

        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The text joins a fixed description, the Click_the_link string resource and a store
            // page link that ends in this app's package name.
            String shareBody = "Video Mirror allows you to make mirror effect of a video. Try this awesome application to convert mirror video\n "
                    + con.getResources().getString(R.string.Click_the_link)
                    + "\n http://play.google.com/store/apps/details?id="
                    + con.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The text/plain type lets the system match apps that accept shared text.
            sendIntent.setType("text/plain");

            con.startActivity(sendIntent);

            return 0;
        } catch (ActivityNotFoundException e) {

            return -1;
        }
    }

}
