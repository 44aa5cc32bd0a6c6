/*
 * Robolectric tests of DownLoadFileManger against a StubServer started on this machine. downLoad
 * must call onLoadStart before it returns, then call onLoadCompleted later with the saved path,
 * which the test polls for with waitUntil. The file must land in
 * DownLoadFileUtils.getDownloadPath() under the requested name, and two downloads started back to
 * back must each report to their own callback with their own path. The server is stopped in
 * finally so that a failed wait does not leave it listening.
 */
package com.telrevo.wuhan.support.download;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A file downloaded into the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadFileMangerTest {

    @Test
    public void downloadsTheFileIntoTheFolder() {
        StubServer server = StubServer.startLocal();
        final String[] result = new String[2];
        try {
            DownLoadFileManger.getInstance().downLoad(new OnLoadIntegerCallback() {
                @Override
                public void onLoadStart() {
                    result[0] = "started";
                }

                @Override
                public void onLoadCompleted(String path) {
                    result[1] = path;
                }
            }, API.getRequestURL("files/wuhan.apk"), "new.apk");
            // Checked before any waiting, so onLoadStart must already have run inside downLoad
            // itself.
            assertEquals("started", result[0]);
            waitUntil(() -> result[1] != null);
        } finally {
            server.stop();
        }
        File file = new File(result[1]);
        assertEquals(new File(DownLoadFileUtils.getDownloadPath(), "new.apk"), file);
        // The stub server serves wuhan.apk as a zero-filled byte array whose length comes from its
        // seed data, so every byte must have been written for the lengths to match.
        assertEquals(102400, file.length());
    }

    @Test
    public void twoDownloadsEachReportToTheirOwnCaller() {
        StubServer server = StubServer.startLocal();
        final String[] result = new String[2];
        try {
            for (int i = 0; i < 2; i++) {
                // Copied into a final local so that each anonymous callback writes only its own
                // slot of result.
                final int n = i;
                DownLoadFileManger.getInstance().downLoad(new OnLoadIntegerCallback() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadCompleted(String path) {
                        result[n] = path;
                    }
                }, API.getRequestURL("files/wuhan.apk"), "new" + n + ".apk");
            }
            waitUntil(() -> result[0] != null && result[1] != null);
        } finally {
            server.stop();
        }
        assertEquals(new File(DownLoadFileUtils.getDownloadPath(), "new0.apk").getPath(), result[0]);
        assertEquals(new File(DownLoadFileUtils.getDownloadPath(), "new1.apk").getPath(), result[1]);
    }
}
