/*
 * Builds four "label: value" lines from the Build fields for manufacturer, model, Android release
 * and API level.
 */
package com.pribevik;

import android.os.Build;

/**
 * The device details that the feedback mail carries.
 */
public class DeviceInfo {

    public static String getDeviceInfo() {
        return "Manufacturer: " + Build.MANUFACTURER
                + "\nModel: " + Build.MODEL
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nAPI level: " + Build.VERSION.SDK_INT;
    }

}
