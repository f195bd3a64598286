/*
 * Greeting-reply row of reply type that wraps one server greeting question bean for display.
 */
package com.mitera.bradelia.module.my.entity;

import net.bradelia.api.bean.ServerGreetingQuestionBean;

public class GreetingReplyItemBean extends GreetingReplyBaseBean {
    public ServerGreetingQuestionBean bean;

    public GreetingReplyItemBean(ServerGreetingQuestionBean bean) {
        super(ITEM_TYPE_REPLY);
        this.bean = bean;
    }
}
