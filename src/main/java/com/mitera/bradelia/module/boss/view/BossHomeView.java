/*
 * Declares what a boss home page screen offers to its adapters and renderers: checks about the
 * viewer's identity and rights, and handlers for topic, colleague, record, background,
 * work-experience and tag actions. By extending both listener interfaces, it also takes on the job
 * click and trend action contracts.
 */
package com.mitera.bradelia.module.boss.view;

import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.render.TrendActionListener;

import net.bradelia.api.TopTopicListResponse;
import net.bradelia.api.bean.ColleagueBean;

import java.util.ArrayList;

public interface BossHomeView extends HiringPositionAdapter.JobClickListener,
        TrendActionListener {

    String getBossIdValue();

    boolean isSelf();

    boolean isVisitor();

    boolean isEditable();

    boolean isFollowing();

    void onTopicSelected(TopTopicListResponse.Topic topic);

    void onColleagueFollow(ColleagueBean colleague);

    void onColleagueClicked(ColleagueBean colleague);

    void onColleagueRemove(ColleagueBean colleague);

    /** 打开工作伙伴编辑，colleague 为 null 时新增 */
    void onColleagueEdit(ColleagueBean colleague);

    void onRecordUpdated(String url, String content);

    void onBackgroundSelected(ProfessionalBackgroundItemModel.PBSubItemModel data);

    /** 打开工作经历编辑，data 为 null 时新增 */
    void openEditWorkExp(ProfessionalBackgroundItemModel.PBSubItemModel data);

    /** 打开性格标签编辑，两个列表为 null 时新增 */
    void onPersonalityTagEdit(ArrayList<String> hobbyList, ArrayList<String> characterList);
}
