/*
 * Request handler that, on its first request, runs AnnotationLoader.load with itself and the
 * AnnotationHandler interface, then passes every request to the inherited RequestHandler handling.
 */
package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.components.AnnotationLoader;
import com.sankuai.waimai.router.core.Callback;
import com.sankuai.waimai.router.core.Request;
import com.sankuai.waimai.router.core.RequestHandler;
import com.sankuai.waimai.router.utils.LazyInitializer;

public class RegexAnnotationHandler extends RequestHandler {

    // Loads the annotation-declared registrations once, on first request
    private final LazyInitializer handler = new LazyInitializer("RegexAnnotationHandler") {
        @Override
        protected void doInit() {
            registerAnnotations();
        }
    };

    /**
     * Protected so a subclass can change what gets loaded; it runs inside the lazy initializer,
     * not during construction.
     */
    protected void registerAnnotations() {
        AnnotationLoader.load(this, AnnotationHandler.class);
    }

    @Override
    public void handle(Request request, Callback callback) {
        // Runs before super.handle so that whatever the loader set up on this handler is in place
        // when the inherited handling starts.
        handler.ensureInit();
        super.handle(request, callback);
    }

    @Override
    public String toString() {
        return "RegexAnnotationHandler";
    }
}
