/*
 * Robolectric tests of MessageCache's queue limits and saved file, and of FileCache's name, folder
 * and text file helpers, using the application's own storage.
 */
package cn.jpush.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.List;

import cn.jpush.android.data.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageCacheKeepsOneCopyAndAtMost200() throws Exception {
        // The queue is static, so it is reset to make the test start from an empty cache.
        MessageCache.messageQueue = null;
        assertFalse(MessageCache.enqueue(app, new PushMessage("m0")));
        // The first enqueue returns false and an equal second one true, yet the size below stays
        // 1: duplicates are not added again.
        assertTrue(MessageCache.enqueue(app, new PushMessage("m0")));
        assertFalse(MessageCache.enqueue(app, null));
        assertEquals(1, MessageCache.messageQueue.size());
        for (int i = 1; i <= 210; i++) {
            MessageCache.enqueue(app, new PushMessage("m" + i));
        }
        // With 211 distinct messages in and 200 kept, the oldest eleven, m0 to m10, are dropped,
        // so m11 is at the head.
        assertEquals(200, MessageCache.messageQueue.size());
        assertEquals(new PushMessage("m11"), MessageCache.messageQueue.peek());
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("msg_queue"))) {
            List<?> saved = (List<?>) in.readObject();
            // The file msg_queue holds 50 entries, ending with m210.
            assertEquals(50, saved.size());
            assertEquals(new PushMessage("m210"), saved.get(49));
        }
    }

    @Test
    public void fileNameFoldersAndTextFile() throws Exception {
        assertEquals("photo.jpg", FileCache.getFileName("/sdcard/a/photo.jpg"));
        // A null path gives an empty name rather than null.
        assertEquals("", FileCache.getFileName(null));

        File dir = new File(FileCache.getOrCreateCacheDir(app, "img"));
        assertTrue(dir.isDirectory());
        assertEquals("img", dir.getName());
        File sub = new File(FileCache.getFilesSubDir(app, "jp_img"));
        assertTrue(sub.isDirectory());
        assertEquals(app.getFilesDir(), sub.getParentFile());

        File file = new File(dir, "note.txt");
        assertTrue(FileCache.saveTextFile(file.getPath(), "武汉纪委", app));
        assertEquals("武汉纪委", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // Empty text is refused with false.
        assertFalse(FileCache.saveTextFile(file.getPath(), "", app));
    }
}
