package com.mitera.bradelia.data.db.entry;

import java.io.Serializable;

/**
 * 智能回复建议的一条 (iq /message/suggest 应答里的 suggestions); type 15 为交换微信的提示
 */
public class NLPSuggestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
}
