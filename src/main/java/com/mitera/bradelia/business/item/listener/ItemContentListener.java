/*
 * Callback contract for an item-content screen: retry, toggling a loading state, and reporting the
 * chosen content together with a vipSign string.
 */
package com.mitera.bradelia.business.item.listener;

import net.bradelia.api.bean.ServerItemContentBean;

public interface ItemContentListener {

    void onRetry();

    void setLoading(boolean isLoading);

    void onContentSelected(ServerItemContentBean itemContentBean, String vipSign);
}
