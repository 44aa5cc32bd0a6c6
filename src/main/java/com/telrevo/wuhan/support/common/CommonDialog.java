/*
 * A BaseDialog with one text body inflated from dialog_common, sized to three quarters of the
 * screen width.
 */
package com.telrevo.wuhan.support.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.support.util.StringUtil;

public class CommonDialog extends BaseDialog {

    private TextView tv_content;

    public CommonDialog(Context context) {
        super(context);
        View content = View.inflate(context, R.layout.dialog_common, null);
        tv_content = (TextView) content.findViewById(R.id.tv_content);
        setContainerView(content);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer division runs first: 1080px gives 1080/4=270, times 3 = 810px; 1082px also gives
        // 810.
        params.width = dm.widthPixels / 4 * 3;
        getWindow().setAttributes(params);

    }

    public void setContent(String content) {
        // An empty string is ignored, leaving the earlier text displayed.
        if (!StringUtil.isEmpty(content) && tv_content != null) {
            tv_content.setText(content);
        }
    }
}
