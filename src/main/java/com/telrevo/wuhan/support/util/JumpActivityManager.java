/*
 * Starts the app's screens through a lazily created singleton whose methods each build an explicit
 * Intent for one activity and launch it from the given context. ToupiaoRukouActivity,
 * ToupiaoKeshiActivity and ToupiaoDanweiActivity are started for a result from an Activity; the
 * rest use plain startActivity.
 */
package com.telrevo.wuhan.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrevo.wuhan.business.LoginActivity;
import com.telrevo.wuhan.business.RegistActivity;
import com.telrevo.wuhan.business.RukouActivity;
import com.telrevo.wuhan.business.ToupiaoDanweiActivity;
import com.telrevo.wuhan.business.ToupiaoKeshiActivity;
import com.telrevo.wuhan.business.ToupiaoRukouActivity;
import com.telrevo.wuhan.business.WangjimimaActivity;
import com.telrevo.wuhan.business.bean.User;

public class JumpActivityManager {
    private static JumpActivityManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class holds
     * no state.
     */
    public static JumpActivityManager getInstance() {
        if (instance == null) {
            instance = new JumpActivityManager();
        }
        return instance;
    }


    /**
     * The type value travels as the extra "type"; an Activity is required because
     * startActivityForResult belongs to Activity.
     */
    public void jumToupiaoRukouActivity(Activity context, int type) {

            Intent intent = new Intent(context, ToupiaoRukouActivity.class);
            intent.putExtra("type", type);
            context.startActivityForResult(intent, 1);

    }

    /**
     * All three for-result jumps use request code 1, so a caller starting more than one cannot
     * tell their results apart by code.
     */
    public void jumToupiaoKeshiActivity(Activity context) {

        context.startActivityForResult(new Intent(context, ToupiaoKeshiActivity.class), 1 );

    }
    public void jumToupiaoDanweiActivity(Activity context) {

        context.startActivityForResult(new Intent(context, ToupiaoDanweiActivity.class), 1 );

    }
    public void jumRuKouActivity(Context context ) {

        // Only whether userBean is null decides: non-null goes to RukouActivity, null to
        // RegistActivity.
        if (User.getInsstance().userBean != null) {
            context.startActivity(new Intent(context, RukouActivity.class));
        }  else {
            context.startActivity(new Intent(context, RegistActivity.class));
        }


    }

    public void jumLoginActivity(Context context) {

        context.startActivity(new Intent(context, LoginActivity.class));

    }
    public void jumWangjimimaActivity(Context context) {

        context.startActivity(new Intent(context, WangjimimaActivity.class));

    }
    public void jumRegistActivity(Context context) {

        context.startActivity(new Intent(context, RegistActivity.class));

    }
}
