/*
 * Serializable holder that ties a list of NLPSuggestBean suggestions to one message id, together
 * with the friend source and business scene type. The constructor sets all four fields and stores
 * the list as passed, without copying it.
 */
package com.mitera.bradelia.module.contacts.nlp;

import com.mitera.bradelia.data.db.entry.NLPSuggestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条消息 (msgId) 的智能回复建议
 */
public class NLPListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int friendSource;
    public long msgId;
    public List<NLPSuggestBean> list;
    public int businessSceneType;

    public NLPListBean(int friendSource, long msgId, List<NLPSuggestBean> list, int businessSceneType) {
        this.friendSource = friendSource;
        this.msgId = msgId;
        this.list = list;
        this.businessSceneType = businessSceneType;
    }
}
