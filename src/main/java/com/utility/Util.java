/*
 * Holds two public static strings: a developer account name and a privacy-policy address.
 */
package com.utility;

public class Util {

	public static String DEV_ACC_NAME = "Sample Studio";
	public static final String Privacy_policy = "https://privacy-policy.example/pub";

}
