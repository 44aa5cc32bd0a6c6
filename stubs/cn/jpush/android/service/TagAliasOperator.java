/*
 * 替代 JPush SDK 的 cn.jpush.android.service.TagAliasOperator（SDK 未随项目提供，推送服务器也无法连接）：
 * 按请求号保存回调；TagAliasHelper 广播的失败结果与推送服务器的应答都回到该请求号的回调。
 * 推送服务器在这里由本类代替：只作应答，把请求中的别名与标签随成功应答带回（请求无法解析则应答失败）。
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.TagAliasBean;
import cn.jpush.android.api.TagAliasResultCode;
import cn.jpush.android.tagalias.TagAliasCallbackHolder;
import cn.jpush.request.TagAliasRequest;

/**
 * A single shared instance. It keeps callbacks by request id and removes each one when its first
 * result arrives, so a callback fires at most once. init registers a new receiver only when the
 * context differs from the last one given. sendRequest ignores the timeout, answers on the main
 * thread, and reads the alias and the comma-joined tags back from the payload JSON.
 */
public class TagAliasOperator implements TagAliasCallbackHolder {

    private static final TagAliasOperator sInstance = new TagAliasOperator();

    private final Map<Long, TagAliasBean> mCallbacks = new ConcurrentHashMap<Long, TagAliasBean>();
    private Context mContext;

    public static TagAliasOperator getInstance() {
        return sInstance;
    }

    public void addCallback(long rid, TagAliasBean bean) {
        mCallbacks.put(rid, bean);
    }

    /**
     * 接收 TagAliasHelper.sendResultBroadcast 的结果
     */
    public synchronized void init(Context context) {
        if (mContext == context) {
            return;
        }
        mContext = context;
        IntentFilter filter = new IntentFilter("cn.jpush.android.intent.TAG_ALIAS_CALLBACK");
        filter.addCategory(PushConfig.intentCategory);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                TagAliasBean bean = mCallbacks.remove(intent.getLongExtra("tagalias_seqid", 0L));
                if (bean != null) {
                    bean.callback.gotResult(intent.getIntExtra("tagalias_errorcode", 0), bean.alias, bean.tags);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void sendRequest(final TagAliasRequest request, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TagAliasBean bean = mCallbacks.remove(request.rid);
                if (bean == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(request.payload);
                    String alias = json.has("alias") ? json.getString("alias") : null;
                    Set<String> tags = null;
                    if (json.has("tags")) {
                        String joined = json.getString("tags");
                        tags = new LinkedHashSet<String>(joined.isEmpty() ? Arrays.<String>asList() : Arrays.asList(joined.split(",")));
                    }
                    bean.callback.gotResult(TagAliasResultCode.SUCCESS, alias, tags);
                } catch (JSONException e) {
                    bean.callback.gotResult(TagAliasResultCode.NULL_ALIAS_AND_TAGS, bean.alias, bean.tags);
                }
            }
        });
    }
}
