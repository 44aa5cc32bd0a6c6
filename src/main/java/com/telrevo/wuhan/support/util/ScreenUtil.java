/*
 * Reads and writes the system-wide brightness and brightness mode through Settings.System, and
 * sets one window's brightness through its layout params; all brightness values use the 0-255
 * range.
 */
package com.telrevo.wuhan.support.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * 系统屏幕亮度(0-255)
     */
    public static int getScreenBrightness(Activity activity) {
        // When the setting is absent, the full value 255 is returned.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 只改变当前窗口的亮度(0-255)
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window expects 0 to 1, so 128 becomes about 0.502.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isAutoBrightness(Activity activity) {
        // A missing mode counts as manual, so the result is false in that case.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 恢复 stopAutoBrightness 之前的系统亮度与自动亮度
     */
    public static void startAutoBrightness(Activity activity, int brightness) {
        // The brightness is written before the mode is switched back to automatic.
        setSystemScreenBrightness(activity, brightness);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setSystemScreenBrightness(Activity activity, int brightness) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
