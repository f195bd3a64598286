package com.sankuai.waimai.router.b;

/**
 * A uri route table (generated/*Routes, bound in the service loader under this type).
 */
public interface e {

    void a(k registry);
}
