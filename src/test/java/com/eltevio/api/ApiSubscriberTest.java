package com.eltevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

/**
 * 请求出错时 ApiSubscriber 把异常转换成带提示信息的 ApiException 交给 onError(ApiException)
 */
@RunWith(RobolectricTestRunner.class)
public class ApiSubscriberTest {

    /**
     * Observable.error delivers on subscribe, on this thread, so received[0] is set when subscribe
     * returns.
     */
    private static ApiException errorOf(Throwable error) {
        final ApiException[] received = new ApiException[1];
        Observable.<String>error(error).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            protected void onError(ApiException e) {
                received[0] = e;
            }
        });
        return received[0];
    }

    @Test
    public void errorsReachOnErrorWithAMessage() {
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(null, "")));
        // The status code appears in the message, and the original exception stays as the cause.
        ApiException e = errorOf(http);
        assertEquals("网络错误(502)", e.getMessage());
        assertSame(http, e.getCause());

        assertEquals("网络连接超时，请稍后重试", errorOf(new SocketTimeoutException()).getMessage());
        assertEquals("网络连接失败，请检查网络", errorOf(new UnknownHostException("v1.forum.example")).getMessage());
        assertEquals("未知错误", errorOf(new IllegalStateException("boom")).getMessage());

        ApiException own = new ApiException("余额不足", null);
        // An ApiException passes through as the same instance, not wrapped again.
        assertSame(own, errorOf(own));
    }
}
