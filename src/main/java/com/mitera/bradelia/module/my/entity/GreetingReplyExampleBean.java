/*
 * Greeting-reply row of example type that carries no data beyond its item type.
 */
package com.mitera.bradelia.module.my.entity;

public class GreetingReplyExampleBean extends GreetingReplyBaseBean {

    public GreetingReplyExampleBean() {
        super(ITEM_TYPE_EXAMPLE);
    }
}
