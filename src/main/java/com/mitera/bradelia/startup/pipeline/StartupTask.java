/*
 * Base for chain nodes: start posts the node to its handler, and run executes it there with the
 * params the previous node passed. Returning true from execute proceeds at once with no params. A
 * task returning false must call proceed itself, possibly later.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

/**
 * 启动任务基类
 */
abstract class StartupTask implements TaskNode, Runnable {

    StartupTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Handler
     */
    protected Handler handler;
    /**
     * 当前进行的任务参数
     */
    private Object[] params;
    /**
     * 下一节点任务
     */
    private TaskNode next;

    @Override
    public void setParams(Object... params) {
        this.params = params;
    }

    @Override
    public void setNext(TaskNode node) {
        this.next = node;
    }

    @Override
    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        if (execute(params)) {
            proceed();
        }
    }

    /**
     * 执行当前任务
     *
     * @param params 任务执行需要的参数
     * @return 是否继续执行
     */
    abstract boolean execute(Object[] params);

    /**
     * 继续执行下一个任务，并传入当前任务处理后的结果
     *
     * @param resultParams 处理结果
     */
    void proceed(Object... resultParams) {
        // The last node has no next, so proceed there ends the chain.
        if (next != null) {
            next.setParams(resultParams);
            next.start();
        }
    }
}
