/*
 * Stores Java-serializable objects as Base64 text in the util_object preferences file and reads
 * them back. setObject writes a key, or removes it when given null. getObject returns the stored
 * object, or the default when the key is missing or cannot be restored.
 */
package com.telrevo.wuhan.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UtilSharedPreference {

    private static final String NAME = "util_object";

    /**
     * 保存可序列化对象，传null时清除
     */
    public static void setObject(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (object == null) {
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // The DEFAULT flag adds line breaks to the text, which decoding with the same flag
            // accepts.
            editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // A non-serializable object ends up here: the trace is printed and the previous value
            // stays in place.
            e.printStackTrace();
        }
    }

    public static Object getObject(Context context, String key, Object defValue) {
        String value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The caller must cast the result to the type it stored.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
