package com.mitera.bradelia.startup.pipeline;

/**
 * 任务节点接口
 */
public interface TaskNode {

    /**
     * 设置参数
     * @param params 参数
     */
    void setParams(Object... params);

    /**
     * 设置下一节点
     * @param node 下一节点
     */
    void setNext(TaskNode node);

    /**
     * 开始执行任务
     */
    void start();
}
