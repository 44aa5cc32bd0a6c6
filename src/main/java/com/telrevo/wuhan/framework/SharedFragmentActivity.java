/*
 * Hosts any BaseFragment subclass in a single container. startFragmentActivity puts the class name
 * and argument bundle into the Intent. initData, run from onCreate through BaseActivity, then
 * builds the fragment by reflection. On recreation, the fragment manager's restored copy is reused
 * instead of adding a second one. Back presses and permission results go to that fragment first.
 */
package com.telrevo.wuhan.framework;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrevo.wuhan.R;

/**
 * 通用容器 Activity：按传入的 Fragment 类名与参数创建并显示该 Fragment
 */
public class SharedFragmentActivity extends BaseActivity {

    private static final String INTENT_KEY_FRAGMENT_CLASS = "intent_key_fragment_class";
    private static final String INTENT_KEY_FRAGMENT_ARGS = "intent_key_fragment_args";

    private BaseFragment mFragment;

    /**
     * 打开一个显示 fragmentClass 的页面
     *
     * @param fragmentClass BaseFragment 的子类
     * @param args          交给 Fragment 的参数，可为 null
     */
    public static void startFragmentActivity(Context context, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, SharedFragmentActivity.class);
        // Passed by name because the Intent carries a string. The class must be instantiable by
        // Fragment.instantiate, which needs a public no-argument constructor.
        intent.putExtra(INTENT_KEY_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(INTENT_KEY_FRAGMENT_ARGS, args);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shared_fragment);
    }

    @Override
    public void initViewProperty() {
    }

    @Override
    public void initData() {
        // After recreation the fragment manager already holds the fragment in the container, so it
        // is reused.
        mFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            // The cast throws ClassCastException when the named class is not a BaseFragment.
            mFragment = (BaseFragment) Fragment.instantiate(this, getIntent().getStringExtra(INTENT_KEY_FRAGMENT_CLASS),
                    getIntent().getBundleExtra(INTENT_KEY_FRAGMENT_ARGS));
            getFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // mFragment is set in initData during onCreate, so it exists here. The activity handles
        // back only when the fragment returns false.
        if (!mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Fragment 通过 ActivityCompat 以本页面申请权限，结果转交给它
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded without calling super, so only the hosted fragment handles the result.
        mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
