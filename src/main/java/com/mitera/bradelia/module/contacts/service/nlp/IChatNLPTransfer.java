/*
 * Contract for a registry of IChatNLPObserver instances; notifyObservers hands an NLPListBean to
 * them.
 */
package com.mitera.bradelia.module.contacts.service.nlp;

import com.mitera.bradelia.module.contacts.nlp.NLPListBean;

public interface IChatNLPTransfer {
    void register(IChatNLPObserver observer);

    void unRegister(IChatNLPObserver observer);

    void notifyObservers(NLPListBean nlpListBean);
}
