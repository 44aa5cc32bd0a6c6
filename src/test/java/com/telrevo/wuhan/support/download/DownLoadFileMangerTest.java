package com.telrevo.wuhan.support.download;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 21: a file downloaded into the download folder. */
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
            assertEquals("started", result[0]);
            waitUntil(() -> result[1] != null);
        } finally {
            server.stop();
        }
        File file = new File(result[1]);
        assertEquals(new File(DownLoadFileUtils.getDownloadPath(), "new.apk"), file);
        assertEquals(102400, file.length());
    }
}
