/*
 * Keeps recent push messages in an in-memory FIFO queue of up to 200 and a serialized list of up
 * to 50 in the app-private file "msg_queue". The first enqueue fills the queue from that file, and
 * each later enqueue appends to both stores, reading and rewriting the whole file each time. The
 * three methods are synchronized on the class, so enqueue's nested readList and writeList calls
 * reenter the same lock, and file access through this class is serialized.
 */
package cn.jpush.android.cache;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用于缓存推送消息队列
 */
public final class MessageCache {

    /**
     * Log tags and messages built in the static block; index 5 serves as the tag for every log
     * call here.
     */
    private static final String[] encodedStrings;
    /**
     * Public and mutable, and null until the first enqueue; code that reads it directly before
     * then sees null.
     */
    public static Queue<PushMessage> messageQueue = null;

    public synchronized static boolean enqueue(Context context, PushMessage pushMessage) {

        // 判断缓存消息队列是否已创建，若未创建则从文件读取已保存的记录到消息队列
        if (messageQueue == null) {
            // Created before the context check, so even a call with a null context sets up the
            // queue; readList then returns null and the queue starts empty.
            messageQueue = new ConcurrentLinkedQueue<PushMessage>();
            try {
                ArrayList<PushMessage> list = readList(context, "msg_queue");
                if (list != null && !list.isEmpty()) {
                    for (PushMessage msg : list) {
                        messageQueue.offer(msg);
                    }
                }
            } catch (Exception e) {
                AppLogger.logWarning(encodedStrings[5], new StringBuilder(encodedStrings[10]).append(e.getMessage()).toString());
            }
        }

        if (context == null) {
            AppLogger.logWarning(encodedStrings[5], encodedStrings[11]);
            return false;
        }

        if (pushMessage == null) {
            AppLogger.logWarning(encodedStrings[5], encodedStrings[7]);
            return false;
        }

        // 禁止重复入队
        if (messageQueue.contains(pushMessage)) {
            AppLogger.logError(encodedStrings[5], new StringBuilder(encodedStrings[9]).append(pushMessage).toString());
            // 已在队列中则返回true
            return true;
        }

        // 队列达到200条时，移除最先入队的数据，再存入新数据
        if (messageQueue.size() >= 200) {
            // When the queue holds 200, poll drops the head, the oldest message, so after the
            // offer it still holds 200.
            messageQueue.poll();
        }
        messageQueue.offer(pushMessage);

        // 保存到文件
        try {
            // Reads the file again rather than using the queue, so the file keeps its own, shorter
            // history.
            ArrayList<PushMessage> list = readList(context, "msg_queue");
            if (list == null) {
                list = new ArrayList<PushMessage>();
            }
            // 文件中最多保存50条
            if (list.size() >= 50) {
                // With 50 saved, index 0, the oldest, is removed before the append, so the file
                // stays at 50 while the queue can hold 200.
                list.remove(0);
            }
            list.add(pushMessage);
            writeList(context, "msg_queue", list);
        } catch (Exception e) {
            AppLogger.logWarning(encodedStrings[5], new StringBuilder(encodedStrings[8]).append(e.getMessage()).toString());
        }

        // A newly stored message reaches this return whether or not the file write succeeded.
        return false;
    }

    /**
     * 从文件读取已保存的列表
     */
    private synchronized static <T extends Object> ArrayList<T> readList(Context context, String fileName) {
        ArrayList<T> objs = null;
        if (context == null) {
            AppLogger.logWarn(encodedStrings[5], encodedStrings[1]);
            return null;
        }

        // Starting from an empty list means a missing or unreadable file yields an empty list, not
        // null; only a null context gives null.
        objs = new ArrayList<T>();
        ObjectInputStream objectInputStream = null;
        try {
            try {
                // On first use the file does not exist; openFileInput then throws and the generic
                // catch below returns the empty list.
                objectInputStream = new ObjectInputStream(context.openFileInput(fileName));
                // Unchecked cast; a stored object of another type only fails later, where elements
                // are used as PushMessage.
                objs = (ArrayList<T>) objectInputStream.readObject();
            } catch (Exception e) {
                AppLogger.logWarn(encodedStrings[5], new StringBuilder(encodedStrings[12]).append(e.getMessage()).toString());
                // Returning from within the try still runs the finally block below, so an opened
                // stream is closed.
                return objs;
            }
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    AppLogger.logWarn(encodedStrings[5], new StringBuilder(encodedStrings[13]).append(e.getMessage()).toString());
                }
            }
        }

        return objs;
    }

    private synchronized static <T extends Object> void writeList(Context context, String fileName, ArrayList<T> objs) {

        AppLogger.logVerbose(encodedStrings[5], encodedStrings[2]);

        if (context == null) {
            AppLogger.logWarn(encodedStrings[5], encodedStrings[1]);
            return;
        }
        if (objs == null) {
            AppLogger.logWarn(encodedStrings[5], encodedStrings[3]);
            return;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            // MODE_PRIVATE without append overwrites the file, so each call stores exactly the
            // given list.
            objectOutputStream = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            objectOutputStream.writeObject(objs);
        } catch (FileNotFoundException e) {
            // Write failures are only logged, so enqueue cannot tell a failed save from a
            // successful one.
            AppLogger.logWarning(encodedStrings[5], new StringBuilder(encodedStrings[4]).append(e.getMessage()).toString());
        } catch (IOException e) {
            AppLogger.logWarning(encodedStrings[5], new StringBuilder(encodedStrings[0]).append(e.getMessage()).toString());
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    AppLogger.logWarn(encodedStrings[5], new StringBuilder(encodedStrings[13]).append(e.getMessage()).toString());
                }
            }
        }
    }

    static {
        String[] strings = new String[14];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        encodedStrings = strings;
    }

    // 解码混淆后的字符串（按位置循环异或）
    private static String decode(String string) {
        // Same index-mod-5 XOR routine as the other classes, using this class's own five
        // constants.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }
}
