package com.sankuai.waimai.router.routes;

import com.sankuai.waimai.router.components.AnnotationInit;

/**
 * A page route table (generated/*Routes): init registers its paths into the registry. Tables are
 * bound under this type in the service loader (generated/registry/PageRouteInit*).
 */
public interface RouteInit extends AnnotationInit<RouteRegistry> {
}
