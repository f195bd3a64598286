/*
 * Serializable container for the profile sections; its media, work and education lists are typed
 * with the list-item subclasses of the server beans, so deserialized entries can be handed
 * directly to section items such as MyMediaItemModel.
 */
package com.mitera.bradelia.module.boss.entity.server;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.MyMediaItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * 老板主页的各区块数据
 */
public class BossHomeProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public Labels labels;
    public List<MyMediaItemModel.MMSubItemModel> bossMedia;
    public List<ProfessionalBackgroundItemModel.PBSubItemModel> bossWorkExperiences;
    public List<EducationalBackgroundItemModel.EBSubItemModel> bossEduExperiences;
    public BossQuestInfo bossQuestInfo;
    public String bossQAUrl;
}
