/*
 * Serves as the static entry point for opening pages by uri and for looking up services and
 * functions by interface and key. Route tables fill one shared registry on first need, through
 * lazyInit or the first startUri(Request). A request is matched against that registry, falls back
 * to the regex handler when nothing matches, and is refused when it comes from outside for a
 * non-exported path. Each outcome ends in a Callback whose only effect here is a warning log for
 * any result other than success.
 */
package com.sankuai.waimai.router;

import android.content.Context;
import android.util.Log;

import com.sankuai.waimai.router.annotation.RegexAnnotationHandler;
import com.sankuai.waimai.router.b.c;
import com.sankuai.waimai.router.b.e;
import com.sankuai.waimai.router.b.k;
import com.sankuai.waimai.router.components.AnnotationLoader;
import com.sankuai.waimai.router.core.Callback;
import com.sankuai.waimai.router.core.Request;
import com.sankuai.waimai.router.function.BiFunction;
import com.sankuai.waimai.router.function.Function;
import com.sankuai.waimai.router.function.HeptaFunction;
import com.sankuai.waimai.router.function.HexaFunction;
import com.sankuai.waimai.router.function.NonaFunction;
import com.sankuai.waimai.router.function.OctaFunction;
import com.sankuai.waimai.router.function.PentaFunction;
import com.sankuai.waimai.router.function.QuadFunction;
import com.sankuai.waimai.router.function.Supplier;
import com.sankuai.waimai.router.function.TriFunction;
import com.sankuai.waimai.router.function.VarargsFunction;
import com.sankuai.waimai.router.g.d;
import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.utils.LazyInitializer;

import java.util.List;

/**
 * URI 路由入口：按路径打开页面（页面路由表与 uri 路由表共用一个路径空间，找不到时交给正则路由），
 * 按接口和 key 取服务。
 */
public class Router {

    private static final String TAG = "WMRouter";

    private static final k ROUTES = new k();
    private static final RegexAnnotationHandler REGEX_HANDLER = new RegexAnnotationHandler();

    /**
     * Fills ROUTES first from the tables registered under RouteInit, then from every service bound
     * under b.e, so both kinds of table share one path space in the same registry.
     */
    private static final LazyInitializer ROUTE_TABLES = new LazyInitializer("RouteTables") {
        @Override
        protected void doInit() {
            AnnotationLoader.load(ROUTES, RouteInit.class);
            for (e init : getAllServices(e.class)) {
                init.a(ROUTES);
            }
        }
    };

    /**
     * 加载服务注册和路由表；Application.onCreate 调用，不调用则在第一次使用时加载。
     */
    public static void lazyInit() {
        ROUTE_TABLES.ensureInit();
    }

    public static void startUri(Context context, String uri) {
        new c(context, uri).h();
    }

    public static void startUri(final Request request) {
        ROUTE_TABLES.ensureInit();
        Callback callback = new Callback() {
            @Override
            public void onNext() {
                // The regex handler calls onNext when it does not take the request; that is turned
                // into a not-found result so it is logged like any other failure.
                onComplete(Request.CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                if (resultCode != Request.CODE_SUCCESS) {
                    Log.w(TAG, "startUri " + request.getUri() + " : " + resultCode);
                }
            }
        };
        String className = ROUTES.find(request.getUri());
        // Any uri the registry does not know, including a malformed one, is handed to the regex
        // handler with the same callback.
        if (className == null) {
            REGEX_HANDLER.handle(request, callback);
        } else if (request.getFrom() == Request.FROM_EXTERNAL && !ROUTES.isExported(request.getUri())) {
            callback.onComplete(Request.CODE_FORBIDDEN);
        } else {
            // Success is reported right after the start call, so it means the activity was asked
            // to start, not that it opened.
            request.startActivity(className);
            callback.onComplete(Request.CODE_SUCCESS);
        }
    }

    /** null when nothing is bound to the interface under the key */
    public static <T> T getService(Class<T> clazz, String key) {
        return d.get(clazz, key);
    }

    public static <T> List<T> getAllServices(Class<T> clazz) {
        return d.getAll(clazz);
    }

    /**
     * Calls the function bound under the key; the function type follows the number of arguments
     * (Supplier, Function, BiFunction, ... NonaFunction, VarargsFunction beyond nine).
     */
    public static <T> T callMethod(String key, Object... args) {
        // The function interface is chosen by argument count: callMethod("k", a, b) looks up the
        // BiFunction bound under "k" and calls call(a, b), while ten or more arguments go to a
        // VarargsFunction as the whole array.
        switch (args.length) {
            case 0:
                Supplier f0 = getService(Supplier.class, key);
                // The unchecked cast to T is not checked here; a result of another type fails with
                // a ClassCastException at the caller's assignment. A missing binding returns null.
                return f0 == null ? null : (T) f0.get();
            case 1:
                Function f1 = getService(Function.class, key);
                return f1 == null ? null : (T) f1.apply(args[0]);
            case 2:
                BiFunction f2 = getService(BiFunction.class, key);
                return f2 == null ? null : (T) f2.call(args[0], args[1]);
            case 3:
                TriFunction f3 = getService(TriFunction.class, key);
                return f3 == null ? null : (T) f3.apply(args[0], args[1], args[2]);
            case 4:
                QuadFunction f4 = getService(QuadFunction.class, key);
                return f4 == null ? null : (T) f4.apply(args[0], args[1], args[2], args[3]);
            case 5:
                PentaFunction f5 = getService(PentaFunction.class, key);
                return f5 == null ? null : (T) f5.apply(args[0], args[1], args[2], args[3], args[4]);
            case 6:
                HexaFunction f6 = getService(HexaFunction.class, key);
                return f6 == null ? null : (T) f6.apply(args[0], args[1], args[2], args[3], args[4], args[5]);
            case 7:
                HeptaFunction f7 = getService(HeptaFunction.class, key);
                return f7 == null ? null : (T) f7.apply(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
            case 8:
                OctaFunction f8 = getService(OctaFunction.class, key);
                return f8 == null ? null : (T) f8.apply(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
            case 9:
                NonaFunction f9 = getService(NonaFunction.class, key);
                return f9 == null ? null : (T) f9.apply(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
            default:
                VarargsFunction fn = getService(VarargsFunction.class, key);
                return fn == null ? null : (T) fn.apply(args);
        }
    }
}
