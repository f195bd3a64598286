/*
 * Marker for annotation initializers whose type argument is RegexAnnotationHandler.
 */
package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.components.AnnotationInit;

public interface AnnotationHandler extends AnnotationInit<RegexAnnotationHandler> {
}
