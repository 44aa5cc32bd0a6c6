/*
 * Checks tag and alias strings against one allowed-character pattern and a 40-byte limit, and
 * checks tag sets against a 1000-entry limit. Each check returns 0 on success or the code for the
 * first failure it finds. For tags, the count is tested first, then each tag's characters, then
 * its byte length.
 */
package cn.jpush.android.cache;

import java.util.Set;
import java.util.regex.Pattern;

import cn.jpush.android.api.TagAliasResultCode;

/**
 * 别名与标签的校验：字母、数字、下划线、汉字和 @!#$&*+=.| ，每个最多 40 字节，标签最多 1000 个
 */
public final class StringValidator {

    /**
     * The anchors and + require the whole string to match and at least one character, so an empty
     * string fails this pattern.
     */
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    private static final int MAX_BYTES = 40;
    private static final int MAX_TAGS = 1000;

    public static boolean isValidTag(String tag) {
        return VALID.matcher(tag).matches();
    }

    /**
     * @return 0 表示合法（空串表示清除别名），否则为错误码
     */
    public static int checkAlias(String alias) {
        // An empty alias is accepted before the pattern check, which would otherwise reject it.
        if (alias.length() == 0) {
            return 0;
        }
        if (!VALID.matcher(alias).matches()) {
            return TagAliasResultCode.ALIAS_INVALID;
        }
        // Length is counted in bytes of the platform default charset, not in characters. In UTF-8
        // each Han character takes 3 bytes, so 14 of them make 42 bytes and exceed 40.
        return alias.getBytes().length > MAX_BYTES ? TagAliasResultCode.ALIAS_TOO_LONG : 0;
    }

    /**
     * @return 0 表示全部合法，否则为第一个问题的错误码
     */
    public static int checkTags(Set<String> tags) {
        // An oversized set is rejected before any tag is looked at.
        if (tags.size() > MAX_TAGS) {
            return TagAliasResultCode.TOO_MANY_TAGS;
        }
        for (String tag : tags) {
            // A null tag returns TAG_INVALID instead of reaching the matcher.
            if (tag == null || !isValidTag(tag)) {
                return TagAliasResultCode.TAG_INVALID;
            }
            if (tag.getBytes().length > MAX_BYTES) {
                return TagAliasResultCode.TAG_TOO_LONG;
            }
        }
        return 0;
    }
}
