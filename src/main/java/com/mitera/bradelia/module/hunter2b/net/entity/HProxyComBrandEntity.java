/*
 * Edit-page row for the company brand; the content passes through unchanged and only the title is
 * fixed.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

public class HProxyComBrandEntity extends HProxyComBaseEntity {

    public HProxyComBrandEntity(String content) {
        super(content);
    }

    @Override
    public String getTitle() {
        return "公司品牌";
    }
}
