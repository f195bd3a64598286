/*
 * Callback that receives an NLPListBean to refresh chat suggestions.
 */
package com.mitera.bradelia.module.contacts.service.nlp;

import com.mitera.bradelia.module.contacts.nlp.NLPListBean;

public interface IChatNLPObserver {
    void refreshNlpSuggest(NLPListBean nlpListBean);
}
