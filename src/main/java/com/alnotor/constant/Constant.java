/*
 * Settings shared by the ad and analytics code: banner height in pixels, channel name and SDK
 * keys.
 */
package com.alnotor.constant;

public class Constant {

    public static int BANNER_HEIGHT_PX = 220;

    public static String CHANNEL = "bufan";

    public static String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    public static String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";

    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
}
