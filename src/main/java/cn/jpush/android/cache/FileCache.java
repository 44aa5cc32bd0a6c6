/*
 * Resolves and creates storage directories and writes text or byte files into them.
 * getOrCreateCacheDir prefers a folder under external storage named after the package and the
 * given subdirectory; otherwise it first trims the internal cache root to at most ten entries by
 * deleting the oldest, then falls back to getInternalCacheDir. getExistingCacheDir only checks for
 * the external folder and never creates it. Failures inside these methods are logged or printed
 * and reported as an empty string or false, not thrown, except that saveBytesFile lets
 * IOExceptions through.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class FileCache {

    /**
     * Assigned in the static block at the end of the class; on Android the separator is "/", so
     * the value is "/jpush/", and it is appended directly to getFilesDir().
     */
    public static final String cacheDirSuffix;

    /**
     * 在应用内部文件目录下创建子目录
     *
     * @param subDirName 子目录名
     */
    public static String getFilesSubDir(final Context context, final String subDirName) {

        String subDir = context.getFilesDir() + File.separator + subDirName;
        try {
            File dir = new File(subDir);
            if (!dir.exists()) {
                // mkdir creates only the last level and its result is ignored, so the returned
                // path may name a folder that does not exist.
                dir.mkdir();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return subDir;
    }

    /**
     * 根据路径获取文件名
     */
    public static String getFileName(String path) {
        // Keeps everything after the last "/", e.g. "a/b/c.txt" gives "c.txt". A path without "/"
        // gives lastIndexOf -1, so the whole path is returned; null or empty gives "".
        return TextUtils.isEmpty(path) ? "" : path.substring(path.lastIndexOf("/") + 1,
                path.length());
    }

    /**
     * 创建存储目录，先外部存储（external），若外部存储不可用则存储到内部目录。
     */
    public static String getOrCreateCacheDir(Context context, String subDirName) {

        String ext_path = "";
        try {
            /**
             * 优先使用外部存储作为缓存目录。
             */
            if (ContextChecker.isExternalStorageAvailable()) {
                // Unlike getExistingCacheDir, this external path ends with a separator, so callers
                // can append a file name directly.
                ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + File.separator + subDirName + File.separator;

                File file = new File(ext_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                // Pruning looks at the shared root folder, not the requested subdirectory, and
                // only runs when external storage is unavailable.
                String inner_path = context.getFilesDir() + cacheDirSuffix;
                File inner_file = new File(inner_path);
                if (inner_file.exists() && inner_file.isDirectory()) {

                    // 内部目录中超过10项时，删除修改时间最早的一项
                    File[] files = inner_file.listFiles();
                    if (files != null && files.length > 10) {
                        // The comparator puts the newest first, so the last element is the oldest.
                        // With 11 entries one is deleted and 10 remain; each call deletes at most
                        // one entry, so a root holding 15 needs five calls to get back to 10.
                        Arrays.sort(files, new FileTimeComparator());
                        deleteRecursively(files[files.length - 1]);
                    }
                }
                // This internal path has no trailing separator, unlike the external branch above.
                ext_path = getInternalCacheDir(context, subDirName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from the external-storage calls, yields "", so callers
            // must check for an empty result.
            ext_path = "";
        }
        return ext_path;
    }

    private static String getInternalCacheDir(Context context, String subDirName) {

        String inner_path = context.getFilesDir() + cacheDirSuffix + subDirName;
        try {
            File dir = new File(inner_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return inner_path;
    }

    /**
     * 尝试目标目录（external）是否存在，若不存在则返回空。
     */
    public static String getExistingCacheDir(Context context, String subDirName) {

        String ext_path = "";
        try {
            if (ContextChecker.isExternalStorageAvailable()) {
                // No trailing separator here, so the same subDirName yields a path that differs
                // from getOrCreateCacheDir's by one final separator.
                ext_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + File.separator + subDirName;
                File file = new File(ext_path);
                if (!file.exists()) {
                    /*
                      目录不存在则返回空
                     */
                    AppLogger.logWarning(encodedStrings[2], encodedStrings[3]);
                    ext_path = "";
                }
            } else {
                /*
                  外部存储不可用则返回空
                 */
                AppLogger.logWarning(encodedStrings[2], encodedStrings[1]);
                ext_path = "";
            }
        } catch (Exception e) {
            /*
              获取外部存储路径异常则返回空
             */
            AppLogger.logWarning(encodedStrings[2], encodedStrings[0]);
            e.printStackTrace();
            ext_path = "";
        }
        return ext_path;
    }

    private static boolean deleteRecursively(File file) {
        boolean deleted = false;
        try {
            // A missing file returns false without logging.
            if (file.exists()) {
                if (file.isFile()) {
                    deleted = file.delete();
                } else {
                    // 递归删除目录中的子目录
                    String[] files = file.list(); // 获取文件列表
                    if (files != null) {
                        // 递归删除子文件
                        int len = files.length;
                        File tmp = null;
                        for (int i = 0; i < len; i++) {
                            tmp = new File(file, files[i]);
                            if (tmp.isDirectory()) {
                                // Deletes depth-first, since File.delete only removes empty
                                // directories; failures of individual children are ignored here.
                                deleteRecursively(tmp);
                            } else {
                                tmp.delete();
                            }
                        }
                    }
                    // Returns false if any child survived, because the directory is then still not
                    // empty.
                    deleted = file.delete();
                }
            }
        } catch (Exception e) {
            AppLogger.logError(encodedStrings[2], encodedStrings[5]);
        }
        return deleted;
    }

    public static boolean saveTextFile(final String filepath, final String text, Context context) {

        // Checked before the path and text, so a null context throws even when nothing would be
        // written.
        if (context == null) {
            throw new IllegalArgumentException(encodedStrings[7]);
        }
        AppLogger.logVerbose(encodedStrings[2], new StringBuilder(encodedStrings[9]).append(filepath).append(encodedStrings[6]).append(text).toString());

        if (!TextUtils.isEmpty(filepath)) {
            try {
                // Null or empty text returns false before any file is created.
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                File file = new File(filepath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream fos = null;
                try {
                    // FileOutputStream opened without append truncates the file, so this replaces
                    // any earlier content rather than adding to it.
                    fos = new FileOutputStream(file);

                    fos.write(text.getBytes("UTF-8"));
                    fos.flush();
                    return true;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            } catch (IOException e) {
                // Only IOExceptions are caught here; the method then falls through to return
                // false.
                AppLogger.logDebugWithThrowable(encodedStrings[2], "", e);
            }
        }
        return false;
    }

    /**
     * Unlike saveTextFile, IOExceptions propagate to the caller. A null data array throws
     * NullPointerException on the length check, and an empty array returns false without touching
     * the file.
     */
    public static boolean saveBytesFile(final String filepath, byte[] data) throws IOException {

        if (!TextUtils.isEmpty(filepath) && data.length > 0) {
            File file = new File(filepath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                fos.write(data);
                fos.flush();
                return true;
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
        return false;
    }

    /**
     * Indexed constants used only as log tags and messages by the methods above; index 2 serves as
     * the tag.
     */
    private static final String[] encodedStrings;

    static {
        String[] strings = new String[10];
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
        // Both statics are set here when the class loads, so they are ready before any static
        // method runs.
        encodedStrings = strings;
        cacheDirSuffix = File.separator + "jpush" + File.separator;
    }

    // 解码混淆后的字符串（按位置循环异或）
    private static String decode(String string) {
        // Same index-mod-5 XOR scheme as the other classes, but with this class's own five
        // constants, so strings cannot be shared between the classes' routines.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }
}
