/*
 * Edit-page row for the company name; the content passes through unchanged and only the title is
 * fixed.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

public class HProxyComNameEntity extends HProxyComBaseEntity {

    public HProxyComNameEntity(String content) {
        super(content);
    }

    @Override
    public String getTitle() {
        return "公司名称";
    }
}
