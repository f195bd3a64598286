package com.mitera.bradelia.module.interview.invite;

/**
 * @Description 索引回调接口
 */
public interface IndexCallback {

    /**
     * 索引选中的回调
     *
     * @param index 选中索引
     */
    void onIndexSelected(int index);

}
