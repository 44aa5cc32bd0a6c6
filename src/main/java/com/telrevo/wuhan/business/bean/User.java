/*
 * Process-wide holder for the current UserBean, kept in step with an object stored in shared
 * preferences under one key. Save and clear write to storage first and then reload the field from
 * it.
 */
package com.telrevo.wuhan.business.bean;

import android.content.Context;

import com.telrevo.wuhan.support.util.UtilSharedPreference;

public class User  {
    private static final String          USERINFO      = "SAVEUSER";
    public               UserBean userBean;

    public static final User getInsstance() {
        return User.UserHolder.Instance;
    }

    //保存用户信息
    public  void saveUserSettings(Context ctx, UserBean userBean) {
        UtilSharedPreference.setObject(ctx, USERINFO, userBean);
        initUserSettings(ctx);
    }

    public  void clearUserSettings(Context ctx) {
        // Clearing stores an empty UserBean instead of removing the key, so later loads return
        // that blank object rather than null.
        UserBean userBean = new UserBean();
        UtilSharedPreference.setObject(ctx, USERINFO, userBean);
        initUserSettings(ctx);
    }

    public void initUserSettings(Context ctx) {

        // Reloads with a null default, so userBean is null when nothing has been stored under the
        // key.
        userBean = (UserBean) UtilSharedPreference.getObject(ctx, USERINFO, null);
    }
    /**
     * The JVM creates Instance once, when getInsstance first touches this class.
     */
    private static class UserHolder {
        private static final User Instance = new User();
    }
}
