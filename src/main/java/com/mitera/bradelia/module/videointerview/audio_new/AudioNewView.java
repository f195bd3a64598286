package com.mitera.bradelia.module.videointerview.audio_new;

/**
 * 语音通话中等待/连接阶段的页面
 */
public interface AudioNewView {
    /**
     * 不再等待
     */
    void stopWaiting();

    /**
     * 更新成员
     */
    void refreshMember(String username);
}
