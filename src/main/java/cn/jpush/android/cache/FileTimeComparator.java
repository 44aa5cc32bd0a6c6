/*
 * Orders File objects by lastModified, newest first, with equal times ranking equal; it uses a raw
 * Comparator, so any non-File argument fails with ClassCastException.
 */
package cn.jpush.android.cache;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间倒序排列（最新的在前）
 */
final class FileTimeComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {

        File file1 = (File) first;
        File file2 = (File) second;

        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
