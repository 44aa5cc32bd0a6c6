// 代替 appcompat-v7 的 android.support.v7.app.AlertDialog（仓库不提供），BaseDialog 的基类，交给系统 android.app.AlertDialog 完成
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
