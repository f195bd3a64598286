package com.mitera.bradelia.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.webview.WebViewJsInterface;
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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SharedPagesTest {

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

    /**
     * 大图预览：从第二张打开，指示条显示 2/2，当前页显示这张图
     */
    @Test
    public void imageViewerShowsChosenPicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(backend.baseUrl() + "/img/a.png"));
        images.add(new Image(backend.baseUrl() + "/img/b.png"));
        ImagePreviewActivity.start(host, ImagePreviewBuilder.with(host).setImages(images)
                .setExtraParams(new ExtraParams(1, null)).enableIndicator(true).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = preview.findViewById(R.id.vp_pictures);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.indicatorText)).getText().toString());
        SimpleDraweeView shown = GeekSession.find(pager, SimpleDraweeView.class, null);
        assertNotNull(shown);
    }
}
