package com.mitera.bradelia.get.export;

/**
 * 社区模块的灰度开关（Router 服务 key_get_gray_service）。
 */
public interface GetGrayService {

    /** 是否展示课程（讲师标识等） */
    boolean isCourseShow();
}
