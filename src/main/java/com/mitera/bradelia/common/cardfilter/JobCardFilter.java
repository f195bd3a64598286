/*
 * Applies the same de-duplication keyed on jobId: filter returns job cards not returned before and
 * marks them seen, while filterAll keeps every card and leaves the seen set unchanged, so it never
 * affects later filter calls.
 */
package com.mitera.bradelia.common.cardfilter;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class JobCardFilter extends CardFilter<ServerJobCardBean> {
    @Override
    public List<ServerJobCardBean> filter(List<ServerJobCardBean> cardList) {
        return appendUnseen(new ArrayList<ServerJobCardBean>(), cardList);
    }

    @Override
    public List<Object> filterAll(List<ServerJobCardBean> cardList) {
        return appendAll(new ArrayList<>(), cardList);
    }

    //region private method
    private <T> List<T> appendUnseen(List<T> dest, List<ServerJobCardBean> cardList) {
        // A null input returns the empty destination list, so callers never receive null.
        if (cardList == null) return dest;

        for (ServerJobCardBean card : cardList) {
            if (isSeen(card.jobId)) continue;
            markSeen(card.jobId);
            dest.add((T) card);
        }
        return dest;
    }

    private <T> List<T> appendAll(List<T> dest, List<ServerJobCardBean> cardList) {
        if (cardList == null) return dest;

        for (ServerJobCardBean card : cardList) {
            dest.add((T) card);
        }
        return dest;
    }
    //endregion
}
