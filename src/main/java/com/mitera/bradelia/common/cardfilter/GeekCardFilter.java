/*
 * Removes repeated cards by expectId: filter returns only cards whose id this filter has not seen
 * and records them as seen, while filterAll copies every card and records nothing.
 */
package com.mitera.bradelia.common.cardfilter;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGeekCardBean;

public class GeekCardFilter extends CardFilter<ServerGeekCardBean> {
    @Override
    public List<ServerGeekCardBean> filter(List<ServerGeekCardBean> cardList) {
        return appendUnseen(new ArrayList<ServerGeekCardBean>(), cardList);
    }

    @Override
    public List<Object> filterAll(List<ServerGeekCardBean> cardList) {
        return appendAll(new ArrayList<>(), cardList);
    }

    //region private method
    private <T> List<T> appendUnseen(List<T> dest, List<ServerGeekCardBean> cardList) {
        if (cardList == null) return dest;

        for (ServerGeekCardBean card : cardList) {
            // Both ids seen in earlier calls and repeats within the same list are dropped; for
            // example, after id 5 was seen, a list with ids 5, 7, 7 returns only the first 7.
            if (isSeen(card.expectId)) continue;
            markSeen(card.expectId);
            dest.add((T) card);
        }
        return dest;
    }

    private <T> List<T> appendAll(List<T> dest, List<ServerGeekCardBean> cardList) {
        if (cardList == null) return dest;

        for (ServerGeekCardBean card : cardList) {
            dest.add((T) card);
        }
        return dest;
    }
    //endregion
}
