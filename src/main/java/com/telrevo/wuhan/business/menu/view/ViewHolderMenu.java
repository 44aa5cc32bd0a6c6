/*
 * Shows one menu entry as an icon and a title inside a holder view built from its own layout. The
 * annotated fields are filled by ViewHolderMenu$$ViewBinder from the matching ids. bindData copies
 * a MenuInfoPo's icon resource and title into them.
 */
package com.telrevo.wuhan.business.menu.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.menu.data.MenuInfoPo;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.view.BaseHolderView;
import com.telrevo.wuhan.support.util.PreferenceManager;

public class ViewHolderMenu extends BaseHolderView {


    @Bind(R.id.menu_title)
    TextView textTitle;
    @Bind(R.id.icon_menu)
    ImageView iconMenu;

    public ViewHolderMenu(Context context) {
        super(context, R.layout.view_holder_menu);
    }

    @Override
    protected void bindData(BasePo data, int position) {
        // Data must be a MenuInfoPo; any other BasePo subclass throws ClassCastException here.
        MenuInfoPo menuInfoPo = (MenuInfoPo) data;
        iconMenu.setImageResource(menuInfoPo.iconId);
        textTitle.setText(menuInfoPo.title);
        // The eye-mode preference is read again on every bind, so rows bound after a switch pick
        // up white or gray title text.
        boolean switch_eye = PreferenceManager.getBoolean("switch_eye", false);
        if (switch_eye) {
            textTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            textTitle.setTextColor(getResources().getColor(R.color.gray_mm));
        }
    }
}
