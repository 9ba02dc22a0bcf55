/*
 * Holds shared string constants, a regular expression and three integer codes.
 */
package com.cytelin.smartsensor;

public class Constants {
    public static final String APP_FIRST_START = "app_first_start";
    public static final String APP_SETTINGS = "app_settings";
    /**
     * Matches six groups of two hex digits, each followed by a colon, a hyphen or the end of
     * input.
     */
    public static final String MAC_PATTERN = "([\\da-fA-F]{2}(?:\\:|-|$)){6}";
    public static final String NEW_DEVICE_FOUND = "com.example.bluetooth.le.NEW_DEVICE_FOUND";
    public static final int REQUEST_ENABLE_BT = 10;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    public static final int MY_CAMERA_REQUEST_CODE = 100;
}
