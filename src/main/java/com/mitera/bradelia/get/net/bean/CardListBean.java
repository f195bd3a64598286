/*
 * Serializable record of one vote card, holding its id, title, description, lid and the question
 * it belongs to.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class CardListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String voteCardId;
    public String title;
    public String desc;
    public String lid;
    public String questionId;
}
