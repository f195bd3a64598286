package com.sankuai.waimai.router.components;

/**
 * A registration table: AnnotationLoader hands it the handler it fills.
 */
public interface AnnotationInit<T> {

    void init(T handler);
}
