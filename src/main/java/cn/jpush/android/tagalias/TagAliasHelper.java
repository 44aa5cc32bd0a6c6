/*
 * Validates and forwards requests that set an alias and a tag set for the push client, and reports
 * outcomes through callbacks or a broadcast. dispatchTagAlias is the app-facing entry: it checks
 * that push is running and configured, registers the caller's callback under a fresh request id
 * with TagAliasOperator, and hands alias, tags and id to ServiceInterface. handleRequest receives
 * those values in a Bundle, applies a rate limit, validates alias and tags, joins the tags into
 * one comma-separated string and sends a JSON payload through the holder. Its failures are
 * broadcast with an error code and the same request id. The rate limiter keeps request timestamps
 * in one static queue shared by every call.
 */
package cn.jpush.android.tagalias;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.request.TagAliasRequest;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.TagAliasBean;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasResultCode;
import cn.jpush.android.cache.AppLogger;
import cn.jpush.android.cache.ContextChecker;
import cn.jpush.android.cache.StringValidator;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.service.TagAliasOperator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasHelper
{
    /**
     * Millisecond timestamps of accepted requests, oldest at the head; allowRequest keeps at most
     * 10 entries. It is created at the end of the static initializer, so it exists before any
     * method can run.
     */
    private static ConcurrentLinkedQueue<Long> recentRequestTimes;

    // Decodes the string table with a rotating five-character XOR key
    static {
        final String[] decoded = new String[25];
        String encoded = "";
        int state = -1;
        int index = 0;
        decoding:
        while (true) {
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            boolean checkEnd = true;
            if (length == 1) {
                checkEnd = false;
            }
            int pos = 0;
            while (true) {
                if (!checkEnd) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        switch (keyIndex % 5) {
                            default: {
                                c ^= '\u0059';
                                break;
                            }
                            case 0: {
                                c ^= '[';
                                break;
                            }
                            case 1: {
                                c ^= 'Q';
                                break;
                            }
                            case 2: {
                                c ^= '8';
                                break;
                            }
                            case 3: {
                                c ^= (char)7;
                                break;
                            }
                        }
                        chars[pos] = c;
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        keyIndex = pos;
                        pos = length;
                    }
                    checkEnd = true;
                }
                else {
                    if (length <= pos) {
                        final String intern = new String(chars).intern();
                        // Each pass through this switch stores one finished string at the current
                        // index and moves to the next state, so entries land in the table in
                        // decoding order; state 23 stores the last of the 25 entries and leaves
                        // the outer loop.
                        switch (state) {
                            default: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 0;
                                break;
                            }
                            case 0: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 1;
                                break;
                            }
                            case 1: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 2;
                                break;
                            }
                            case 2: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 3;
                                break;
                            }
                            case 3: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 4;
                                break;
                            }
                            case 4: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 5;
                                break;
                            }
                            case 5: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 6;
                                break;
                            }
                            case 6: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 7;
                                break;
                            }
                            case 7: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 8;
                                break;
                            }
                            case 8: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 9;
                                break;
                            }
                            case 9: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 10;
                                break;
                            }
                            case 10: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 11;
                                break;
                            }
                            case 11: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 12;
                                break;
                            }
                            case 12: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 13;
                                break;
                            }
                            case 13: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 14;
                                break;
                            }
                            case 14: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 15;
                                break;
                            }
                            case 15: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 16;
                                break;
                            }
                            case 16: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 17;
                                break;
                            }
                            case 17: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 18;
                                break;
                            }
                            case 18: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 19;
                                break;
                            }
                            case 19: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 20;
                                break;
                            }
                            case 20: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 21;
                                break;
                            }
                            case 21: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 22;
                                break;
                            }
                            case 22: {
                                decoded[index] = intern;
                                ++index;
                                encoded = "";
                                state = 23;
                                break;
                            }
                            case 23: {
                                decoded[index] = intern;
                                break decoding;
                            }
                        }
                        break;
                    }
                    checkEnd = false;
                }
            }
        }
        // The table is read by fixed index for every log and exception message below, so changing
        // the order of its entries changes which message each call site prints.
        strings = decoded;
        TagAliasHelper.recentRequestTimes = new ConcurrentLinkedQueue<Long>();
    }
    
    // Accepts up to 10 requests; once full, a new one passes only if the oldest is more than 10 seconds old
    private static boolean allowRequest(final long now) {
        boolean allowed;
        // Example: with 10 timestamps queued and the head at 1000 ms, a request at 11000 is
        // rejected because the difference of 10000 is not greater than 10000, while one at 11001
        // is accepted. Rejected requests are not recorded, so repeated attempts do not push the
        // window forward.
        if (TagAliasHelper.recentRequestTimes.size() < 10) {
            TagAliasHelper.recentRequestTimes.offer(now);
            allowed = true;
        }
        else if (now - TagAliasHelper.recentRequestTimes.element() > 10000L) {
            // Removes from the head until fewer than 10 remain; with exactly 10 queued this drops
            // only the oldest, so the queue stays a sliding window of the last 10 accepted times.
            while (TagAliasHelper.recentRequestTimes.size() >= 10) {
                TagAliasHelper.recentRequestTimes.poll();
            }
            TagAliasHelper.recentRequestTimes.offer(now);
            allowed = true;
        }
        else {
            allowed = false;
        }
        return allowed;
    }
    
    /**
     * Results are reported to the callback in one of two ways. PUSH_STOPPED and NOT_READY are
     * reported directly and nothing reaches the service. Otherwise the outcome arrives later
     * through TagAliasOperator under the request id. A null alias or null tags are passed on as
     * they are; validation happens in handleRequest.
     */
    public static void dispatchTagAlias(final Context context, final String alias, final Set<String> tags, final TagAliasCallback tagAliasCallback) {
        // A null context fails with an exception before any callback runs, because the
        // stopped-state and readiness checks need it.
        if (context == null) {
            throw new IllegalArgumentException(TagAliasHelper.strings[3]);
        }
        // Only in debug mode is the context checked, and an invalid one is only logged; the call
        // still continues.
        if (JCoreInterface.getDebugMode() && !ContextChecker.isValid(context)) {
            AppLogger.logDetail(TagAliasHelper.strings[2], TagAliasHelper.strings[0]);
        }
        final TagAliasBean tagAliasBean = new TagAliasBean(alias, tags, tagAliasCallback);
        if (ServiceInterface.isPushStopped(context)) {
            if (tagAliasBean != null && tagAliasBean.callback != null) {
                tagAliasBean.callback.gotResult(TagAliasResultCode.PUSH_STOPPED, tagAliasBean.alias, tagAliasBean.tags);
            }
        }
        else {
            Context appContext;
            // An Application is used as is; any other context is replaced by its application
            // context before the readiness check, init and the hand-off to the service.
            if (context instanceof Application) {
                appContext = context;
            }
            else {
                appContext = context.getApplicationContext();
            }
            if (!PushConfig.isReady(appContext)) {
                if (tagAliasBean != null && tagAliasBean.callback != null) {
                    tagAliasBean.callback.gotResult(TagAliasResultCode.NOT_READY, tagAliasBean.alias, tagAliasBean.tags);
                }
            }
            else {
                // The id links the stored callback to the later result. The callback is registered
                // before setAliasAndTags is called, so it is already stored when the request
                // leaves. Without a callback, the request is still sent but nothing is registered.
                final long rid = JCoreInterface.getNextRid();
                if (tagAliasBean != null && tagAliasBean.callback != null) {
                    TagAliasOperator.getInstance().addCallback(rid, tagAliasBean);
                }
                AppLogger.logInfo(TagAliasHelper.strings[2], TagAliasHelper.strings[1] + rid);
                TagAliasOperator.getInstance().init(appContext);
                // Tags are copied into a new ArrayList, and null tags stay null rather than
                // becoming an empty list.
                ServiceInterface.setAliasAndTags(appContext, alias, (tags != null) ? new ArrayList<String>(tags) : null, rid);
            }
        }
    }
    
    /**
     * Sends a broadcast limited to PushConfig.intentCategory, carrying the error code and request
     * id. Any exception while sending is logged and swallowed, so the failure paths in
     * handleRequest always return normally.
     */
    private static void sendResultBroadcast(final Context context, final int code, final long rid) {
        try {
            final Intent intent = new Intent();
            intent.addCategory(PushConfig.intentCategory);
            intent.setAction("cn.jpush.android.intent.TAG_ALIAS_CALLBACK");
            intent.putExtra("tagalias_errorcode", code);
            intent.putExtra("tagalias_seqid", rid);
            context.sendBroadcast(intent);
        }
        catch (Throwable t) {
            AppLogger.logWarning(TagAliasHelper.strings[2], TagAliasHelper.strings[21] + t.getMessage());
        }
    }
    
    // Keeps the valid tags, at most 1000 of them
    public static Set<String> sanitizeTags(final Set<String> set) {
        // Returns null for null input and the same instance for an empty set; otherwise it returns
        // a new insertion-ordered set that keeps the input's iteration order.
        Set<String> result = null;
        if (set != null) {
            if (!set.isEmpty()) {
                result = new LinkedHashSet<String>();
                final Iterator<String> iterator = set.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    final String tag = iterator.next();
                    // Empty or invalid tags are logged and skipped, and they do not count toward
                    // the limit.
                    if (TextUtils.isEmpty(tag) || !StringValidator.isValidTag(tag)) {
                        AppLogger.logErrorTrace(TagAliasHelper.strings[2], TagAliasHelper.strings[19] + tag);
                    }
                    else {
                        result.add(tag);
                        // Example: the count reaches 1000 when the thousandth valid tag is added.
                        // At that point a warning is logged and the remaining tags are ignored;
                        // with 999 valid tags the loop simply runs out.
                        if (++count < 1000) {
                            continue;
                        }
                        AppLogger.logWarning(TagAliasHelper.strings[2], TagAliasHelper.strings[20]);
                        return result;
                    }
                }
            }
            else {
                result = set;
            }
        }
        return result;
    }
    
    /**
     * Checks run in this order: rate limit, alias, tags, both absent, byte length. The first
     * failure broadcasts its code with the request id and stops, and nothing is sent to the
     * holder. A missing seq_id is read as 0.
     */
    public static void handleRequest(final Context context, final Bundle bundle, final TagAliasCallbackHolder tagAliasCallbackHolder) {
        final String alias = bundle.getString("alias");
        final ArrayList<String> tagList = bundle.getStringArrayList("tags");
        final long rid = bundle.getLong("seq_id", 0L);
        HashSet<String> set = null;
        // Converting to a HashSet drops duplicate tags and does not keep list order, so the joined
        // string may order tags differently from the caller's list.
        if (tagList != null) {
            set = new HashSet<String>(tagList);
        }
        // The rate limit is checked before any validation, so an invalid request still takes a
        // slot in the 10-request window.
        if (!allowRequest(System.currentTimeMillis())) {
            AppLogger.logWarn(TagAliasHelper.strings[2], TagAliasHelper.strings[9]);
            sendResultBroadcast(context, TagAliasResultCode.TOO_FREQUENT, rid);
        }
        else {
            if (alias != null) {
                // A null alias skips this check and is left out of the payload. A non-zero result
                // from checkAlias is used directly as the broadcast error code.
                final int aliasError = StringValidator.checkAlias(alias);
                if (aliasError != 0) {
                    AppLogger.logDetail(TagAliasHelper.strings[2], TagAliasHelper.strings[16] + alias + TagAliasHelper.strings[7]);
                    sendResultBroadcast(context, aliasError, rid);
                    return;
                }
            }
            if (set != null) {
                // As with the alias, a non-zero code from checkTags becomes the broadcast error
                // code, and a null set skips the check.
                final int tagsError = StringValidator.checkTags(set);
                if (tagsError != 0) {
                    AppLogger.logDetail(TagAliasHelper.strings[2], TagAliasHelper.strings[6]);
                    sendResultBroadcast(context, tagsError, rid);
                    return;
                }
            }
            // joinTags gives "" for an empty set, so an empty tag set passes the next check. A
            // null set, or one in which no tag is valid, gives null and counts as absent.
            final String joinedTags = joinTags(set);
            if (alias == null && joinedTags == null) {
                AppLogger.logErrorTrace(TagAliasHelper.strings[2], TagAliasHelper.strings[8]);
                sendResultBroadcast(context, TagAliasResultCode.NULL_ALIAS_AND_TAGS, rid);
            }
            else {
                if (joinedTags != null) {
                    // Commas are removed before measuring, so the 7000-byte limit counts only tag
                    // bytes and not separators. Example: 2000 valid four-letter ASCII tags are cut
                    // to 1000 by joinTags, giving 4000 bytes, which passes.
                    final String tagsWithoutCommas = joinedTags.replaceAll(",", "");
                    int length = 0;
                    if (!TextUtils.isEmpty(tagsWithoutCommas)) {
                        // getBytes uses the default charset, so a tag with non-ASCII characters
                        // can count several bytes per character.
                        length = tagsWithoutCommas.getBytes().length;
                    }
                    AppLogger.logVerbose(TagAliasHelper.strings[2], TagAliasHelper.strings[17] + length);
                    // Joined tags are limited to 7000 bytes
                    if (length > 7000) {
                        sendResultBroadcast(context, TagAliasResultCode.TAGS_TOO_LONG, rid);
                        AppLogger.logWarning(TagAliasHelper.strings[2], TagAliasHelper.strings[14]);
                        return;
                    }
                }
                AppLogger.logDetail(TagAliasHelper.strings[2], TagAliasHelper.strings[15] + alias + TagAliasHelper.strings[5] + joinedTags);
                // The payload holds only the keys that are present; an empty joined string is
                // still put under "tags". The earlier check guarantees at least one key.
                final JSONObject jsonObject = new JSONObject();
                try {
                    if (alias != null) {
                        jsonObject.put("alias", alias);
                    }
                    if (joinedTags != null) {
                        jsonObject.put("tags", joinedTags);
                    }
                    final String payload = jsonObject.toString();
                    final TagAliasRequest tagAliasRequest = new TagAliasRequest(rid, JCoreInterface.getAppKey(), payload);
                    // With no holder the request is only logged as an error and no broadcast is
                    // sent, so a callback registered for this id gets no result from this method.
                    if (tagAliasCallbackHolder != null) {
                        tagAliasCallbackHolder.sendRequest(tagAliasRequest, 20000);
                    }
                    else {
                        AppLogger.logError(TagAliasHelper.strings[2], TagAliasHelper.strings[4]);
                    }
                }
                catch (JSONException ex) {
                    // A JSON failure is only logged; no error broadcast is sent for it.
                    AppLogger.logWarn(TagAliasHelper.strings[2], TagAliasHelper.strings[13] + ex.getMessage());
                }
            }
        }
    }
    
    // Joins the valid tags, at most 1000 of them; null for a null set, empty for an empty one
    public static String joinTags(final Set<String> set) {
        // Tags are joined in the set's iteration order with "," between them. Example: an ordered
        // set of "a", "" and "b" gives "a,b". If every tag is invalid, the result stays null
        // rather than "".
        String joined = null;
        if (set != null) {
            if (set.isEmpty()) {
                joined = "";
            }
            else {
                final Iterator<String> iterator = set.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    final String tag = iterator.next();
                    if (TextUtils.isEmpty(tag) || !StringValidator.isValidTag(tag)) {
                        AppLogger.logErrorTrace(TagAliasHelper.strings[2], TagAliasHelper.strings[18] + tag);
                    }
                    else {
                        if (joined == null) {
                            joined = tag;
                        }
                        else {
                            joined = joined + "," + tag;
                        }
                        // The loop stops after the thousandth valid tag, the same limit
                        // sanitizeTags applies.
                        if (++count >= 1000) {
                            break;
                        }
                        continue;
                    }
                }
            }
        }
        return joined;
    }
    
    private static final String[] strings;
}
