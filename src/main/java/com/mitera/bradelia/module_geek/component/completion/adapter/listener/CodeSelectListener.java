/*
 * Callbacks for picking either a long code or an int type.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.listener;

/**
 * 类型直接选择的监听回调，如：学历、全日制/非全日制
 */
public interface CodeSelectListener {
    public void onCodeSelected(long code);
    public void onTypeSelected(int type);
}
