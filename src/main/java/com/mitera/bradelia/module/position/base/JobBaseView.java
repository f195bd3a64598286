package com.mitera.bradelia.module.position.base;

import com.mitera.bradelia.common.ProgressView;

/**
 * 职位页面的公共视图：请求期间显示/关闭进度框
 */
public interface JobBaseView extends ProgressView {
}
