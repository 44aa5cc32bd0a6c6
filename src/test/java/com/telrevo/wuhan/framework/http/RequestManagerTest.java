package com.telrevo.wuhan.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static class Recorder<T> implements RequestListener<T> {
        boolean loading;
        T result;
        Integer code;
        String msg;

        public void onLoading() {
            loading = true;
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
    public void answerIsParsedIntoTheBean() {
        Recorder<NewsDataPo.NewsContentPo> recorder = new Recorder<>();
        RequestManager.getInstance().get(API.getRequestURL("article/lists") + "?cate_id=2&ppn=20&page=2",
                NewsDataPo.NewsContentPo.class, recorder);
        assertTrue(recorder.loading);
        TestSupport.waitUntil(recorder::done);
        assertEquals(2, recorder.result.current_page);
        assertEquals(23, recorder.result.total);
        assertEquals(3, recorder.result.data.size());
    }

    @Test
    public void refusalGivesTheServersMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", "13800000001");
        params.put("password", "wrong");
        Recorder<BasePo> recorder = new Recorder<>();
        RequestManager.getInstance().post(API.getRequestURL(API.Login), params, BasePo.class, recorder);
        TestSupport.waitUntil(recorder::done);
        assertNull(recorder.result);
        assertEquals(400, (int) recorder.code);
        assertEquals("密码错误", recorder.msg);
    }

    @Test
    public void networkErrorIsReported() {
        server.stop();
        Recorder<BasePo> recorder = new Recorder<>();
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), BasePo.class, recorder);
        TestSupport.waitUntil(recorder::done);
        assertEquals(-1, (int) recorder.code);
        assertEquals("网络连接失败", recorder.msg);
    }

    @Test
    public void carouselPictureLoadsFromTheServer() {
        Recorder<NewsDataPo.NewsContentPo> ads = new Recorder<>();
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), NewsDataPo.NewsContentPo.class, ads);
        TestSupport.waitUntil(ads::done);
        final NetImageView view = new NetImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setImageUrl(ads.result.data.get(0).cover, RequestManager.getImageLoader());
        TestSupport.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}
