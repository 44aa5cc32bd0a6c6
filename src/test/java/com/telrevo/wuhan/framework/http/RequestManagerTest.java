/*
 * Robolectric tests of RequestManager against the test server. Recorder is a RequestListener that
 * keeps either the parsed result or the error code and message, and done() lets
 * TestSupport.waitUntil poll until one of them arrives. One test checks the error reported when
 * the server is down. The other loads the ad list and shows its first cover in a NetImageView
 * through RequestManager's image loader.
 */
package com.telrevo.wuhan.framework.http;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.framework.data.BasePo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static class Recorder<T> implements RequestListener<T> {
        T result;
        /**
         * An Integer, so null means no error has arrived yet; a plain int would start at 0 and
         * could not tell.
         */
        Integer code;
        String msg;

        public void onLoading() {
        }

        public void onSuccess(T response) {
            result = response;
        }

        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        boolean done() {
            return result != null || code != null;
        }
    }

    @Test
    public void networkErrorIsReported() {
        // With the server stopped, the request cannot connect and has to end in onError.
        server.stop();
        Recorder<BasePo> recorder = new Recorder<>();
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), BasePo.class, recorder);
        TestSupport.waitUntil(recorder::done);
        // A failed connection is reported with code -1 and the network-failure message.
        assertEquals(-1, (int) recorder.code);
        assertEquals("网络连接失败", recorder.msg);
    }

    @Test
    public void carouselPictureLoadsFromTheServer() {
        Recorder<NewsDataPo.NewsContentPo> ads = new Recorder<>();
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), NewsDataPo.NewsContentPo.class, ads);
        TestSupport.waitUntil(ads::done);
        final NetImageView view = new NetImageView(RuntimeEnvironment.getApplication(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setImageUrl(ads.result.data.get(0).cover, RequestManager.getImageLoader());
        // The image has loaded once the view's drawable becomes a BitmapDrawable.
        TestSupport.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}
