/*
 * Greeting-reply row of title type that carries no data beyond its item type.
 */
package com.mitera.bradelia.module.my.entity;

public class GreetingReplyTitleBean extends GreetingReplyBaseBean {

    public GreetingReplyTitleBean() {
        super(ITEM_TYPE_TITLE);
    }
}
