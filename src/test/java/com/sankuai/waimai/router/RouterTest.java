/*
 * Drives the app's URI router in one test that walks four cases in order: a page route opens its
 * activity, a URI route opens a search activity for a result with an extra, an unmatched path
 * falls to a regex handler added by EchoRoutes, and an external request for a page route opens
 * nothing. EchoRoutes records each URI it handles in a static list that the test reads back.
 */
package com.sankuai.waimai.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.waimai.router.annotation.AnnotationHandler;
import com.sankuai.waimai.router.annotation.RegexAnnotationHandler;
import com.sankuai.waimai.router.b.c;
import com.sankuai.waimai.router.core.Callback;
import com.sankuai.waimai.router.core.Request;
import com.sankuai.waimai.router.core.RequestHandler;
import com.sankuai.waimai.router.g.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Registers one regex, /echo/ followed by digits, whose handler records the URI and completes
     * the request with CODE_SUCCESS.
     */
    public static class EchoRoutes implements AnnotationHandler {
        /**
         * Static so the test can read it without the handler instance; it is never cleared, so the
         * exact single-element check holds only if nothing else routes /echo in this JVM.
         */
        static final List<String> handled = new ArrayList<>();

        @Override
        public void init(RegexAnnotationHandler handler) {
            handler.register("/echo/\\d+", new RequestHandler() {
                @Override
                public void handle(Request request, Callback callback) {
                    handled.add(request.getUri());
                    callback.onComplete(Request.CODE_SUCCESS);
                }
            });
        }
    }

    @Test
    public void uriOpensRegisteredActivityOrCallsHandler() {
        d.a(AnnotationHandler.class, "test_echo", EchoRoutes.class, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // page route table (BossRoutes, PageRouteInitB), opened as NewGreetingLayout does
        Router.startUri(activity, "/boss_quick_handle_new_call");
        // Page routes open with a plain activity start, so the intent is read from the
        // started-activity queue.
        Intent page = shadow.getNextStartedActivity();
        assertEquals("com.mitera.bradelia.module.contacts.activity.QuickHandleNewCallActivity",
                page.getComponent().getClassName());

        // uri route table (SearchRoutes, SearchRouteInit) with an extra and a request code
        new c(activity, "/path_search").a("key_keyword", "java").b(7).h();
        // The intent is read with its request code 7 and checked for the key_keyword extra set
        // before it was started.
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals("com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity",
                search.intent.getComponent().getClassName());
        assertEquals("java", search.intent.getStringExtra("key_keyword"));
        assertEquals(7, search.requestCode);
        // The same intent must also be the next plain started activity; reading it drains the
        // queue so the later null checks see only new starts.
        assertEquals(search.intent, shadow.getNextStartedActivity());

        // no table has it: the regex handler registered through the service loader takes it
        Router.startUri(activity, "/echo/42");
        assertEquals(Collections.singletonList("/echo/42"), EchoRoutes.handled);
        // The handler took the request, so no activity was started.
        assertNull(shadow.getNextStartedActivity());

        // a page route is not exported: an external request opens nothing
        new c(activity, "/boss_quick_handle_new_call").a(Request.FROM_EXTERNAL).h();
        // The queue was drained by the earlier checks, so this null concerns this request alone.
        assertNull(shadow.getNextStartedActivity());
    }
}
