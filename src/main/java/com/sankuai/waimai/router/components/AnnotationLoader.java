package com.sankuai.waimai.router.components;

import com.sankuai.waimai.router.Router;

import java.util.List;

/**
 * Runs every table registered in the service loader under the given type against one handler.
 */
public class AnnotationLoader {

    public static <T> void load(T handler, Class<? extends AnnotationInit<T>> initClass) {
        List<? extends AnnotationInit<T>> inits = Router.getAllServices(initClass);
        for (AnnotationInit<T> init : inits) {
            init.init(handler);
        }
    }
}
