/*
 * Extends the click callbacks with two editors that take the sub-item types of
 * EducationalBackgroundItemModel and ProfessionalBackgroundItemModel, so an entry can be passed
 * straight from a section list.
 */
package com.mitera.bradelia.module.boss.presenter;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.listener.BossProfileListener;

/**
 * 主页编辑页：除背景图、头像与文字项外，打开一段教育经历或职业背景的编辑，参数为 null 时新增
 */
public interface BossHomePresenter extends BossProfileListener {
    void openEditEducation(EducationalBackgroundItemModel.EBSubItemModel data);

    void editProfessionalBackground(ProfessionalBackgroundItemModel.PBSubItemModel data);
}
