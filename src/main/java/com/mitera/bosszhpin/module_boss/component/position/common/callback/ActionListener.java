package com.mitera.bosszhpin.module_boss.component.position.common.callback;

/**
 * 职位表单行点击回调，action 为行的 ITEM_ 编号
 */
public interface ActionListener {

    void onItemClick(int action);
}
