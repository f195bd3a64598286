package com.mitera.bradelia.module.boss.presenter;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

/**
 * 主页编辑页：打开一段教育经历或职业背景的编辑，参数为 null 时新增
 */
public interface BossHomePresenter {
    void openEditEducation(EducationalBackgroundItemModel.EBSubItemModel data);

    void editProfessionalBackground(ProfessionalBackgroundItemModel.PBSubItemModel data);
}
