/*
 * Abstract row model: each subclass fixes the title, the constructor fixes the content, and
 * HProxyComEditAdapter shows both.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

/**
 * 编辑代招公司页的一行：标题与当前内容
 */
public abstract class HProxyComBaseEntity {

    public final String content;

    protected HProxyComBaseEntity(String content) {
        this.content = content;
    }

    public abstract String getTitle();
}
