/*
 * Edit-page row for the company introduction; the content passes through unchanged and only the
 * title is fixed.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

public class HProxyComDescEntity extends HProxyComBaseEntity {

    public HProxyComDescEntity(String content) {
        super(content);
    }

    @Override
    public String getTitle() {
        return "公司介绍";
    }
}
