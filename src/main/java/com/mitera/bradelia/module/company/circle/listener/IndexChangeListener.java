/*
 * Receives the topic position tapped in CircleContentHeadAdapter, after that adapter has updated
 * its selection.
 */
package com.mitera.bradelia.module.company.circle.listener;

public interface IndexChangeListener {
    /**
     * 公司社区主题切换
     */
    void onChangeIndexListener(int index);
}
