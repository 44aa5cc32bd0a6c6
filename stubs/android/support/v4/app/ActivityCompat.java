// 代替 support-v4 (r23+) 的 android.support.v4.app.ActivityCompat：r7 的同名类没有 requestPermissions，
// 本文件作为源码编译进 target/classes，在 classpath 上先于 support-v4-r7.jar，交给 Activity.requestPermissions 完成
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * 申请权限，结果回到 activity 的 onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
