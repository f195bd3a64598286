package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 内容反馈（有用/没用）卡片
 */
public class ContentFeedbackItemModel implements ListItemModel {

}
