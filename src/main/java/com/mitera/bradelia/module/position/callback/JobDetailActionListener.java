package com.mitera.bradelia.module.position.callback;

/**
 * 职位详情行上的操作回调
 */
public interface JobDetailActionListener {

    /** 修改兼职职位的过期时间 */
    void onChangeOverdueTime();
}
