package com.mitera.bradelia.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.module.GeekSession;
import com.zalsara.lbase.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(new File(getClass().getResource("/backend").toURI()));
        GeekSession.login();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * 网页打开后台给的地址；网页经 JS 桥发来 setWKCookie，客户端向后台取 web token 存下
     */
    @Test
    public void pageLoadsUrlAndBridgeAnswersTokenCall() throws Exception {
        String url = backend.baseUrl() + "/h5/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("DATA_URL", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.webkit.WebView webView = systemWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        WebViewJsInterface bridge = (WebViewJsInterface) shadow.getJavascriptInterface(WebViewJsInterface.NAME);
        bridge.postMessage("{\"name\":\"setWKCookie\",\"params\":{\"name\":\"wt\",\"value\":\"wt-from-page\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(GeekSession.awaitRequest(backend, "user/getTicket"));
        GeekSession.settle();
        assertEquals("wt-from-server", SP.get().getString("com.mitera.bradelia.WEB_TOKEN", ""));

        // 网络类型回给网页的 js 函数
        bridge.postMessage("{\"name\":\"getNetWorkType\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, shadow.getLastLoadedUrl().startsWith("javascript:resNetWorkType("));
    }
}
