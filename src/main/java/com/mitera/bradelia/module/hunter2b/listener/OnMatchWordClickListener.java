/*
 * Callback for a tap on one company suggestion row, receiving the tapped suggestion and its
 * adapter position.
 */
package com.mitera.bradelia.module.hunter2b.listener;

import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;

public interface OnMatchWordClickListener {
    void onMatchWordClick(Hunter2BProxyComSuggestBean item, int position);
}
