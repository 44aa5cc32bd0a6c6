/*
 * BaseLogger subclass that supplies one fixed tag for the SDK's logs, computed once in a static
 * block by a private character-mixing routine and returned on every getCommonTag call.
 */
package cn.jpush.android.cache;

import cn.jiguang.api.BaseLogger;

/**
 * 本SDK内部日志，提供统一的日志标签
 */
public final class CommonLogger extends BaseLogger {

    /**
     * Computed once at class initialisation and never changed afterwards.
     */
    private final static String commonTag;

    static {
        commonTag = decode("");
    }

    // 解码混淆后的字符串（按位置循环异或）
    private static String decode(String string) {
        // Works on a copied char array, so the argument string stays unchanged; each char is XORed
        // with one of five constants picked by its index mod 5, and the sequence repeats every
        // five chars.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        // Interning returns the canonical pooled instance, so equal results share one String
        // object.
        return new String(chars).intern();
    }

    @Override
    public String getCommonTag() {
        return commonTag;
    }
}
