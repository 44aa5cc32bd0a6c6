/*
 * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex characters; failures become
 * RuntimeException.
 */
package com.telrevo.wuhan.support.util;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 小写十六进制的md5
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
