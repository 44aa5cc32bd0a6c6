// 代替 support-v4 (r23+) 的 android.support.v4.content.ContextCompat（仓库只提供 r7，其中没有这个类），交给系统 Context 完成
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class ContextCompat {

    /**
     * 取得 drawable 资源
     */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /**
     * 检查本进程是否拥有某权限：PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
