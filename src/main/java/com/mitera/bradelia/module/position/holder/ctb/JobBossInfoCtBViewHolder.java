/*
 * Shows the recruiter card on the candidate-side job detail page: avatar, name, a joined
 * brand-and-title line and the active-time text. All of these are read from the boss base info
 * inside JobBossInfo, except the brand, which can come from the caller.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.callback.JobDetailCallback;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * C端职位详情页 - 招聘者信息：头像、姓名、公司与职务、活跃时间
 */
public class JobBossInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatarView;
    private MTextView nameText;
    private MTextView titleText;
    private MTextView activeTimeText;

    public JobBossInfoCtBViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameText = itemView.findViewById(R.id.tv_boss_name);
        titleText = itemView.findViewById(R.id.tv_boss_title);
        activeTimeText = itemView.findViewById(R.id.tv_active_time);
    }

    public void bindBossInfo(Activity activity, JobBossInfo bossInfo, String securityId, String lid,
                             ServerBrandComInfoBean brandComInfo, JobDetailCallback callback) {
        ServerBossBaseInfoBean boss = bossInfo.bossInfo;
        // With no boss base info the method returns before touching any view, so a recycled holder
        // keeps whatever the previous bind left.
        if (boss == null) return;
        nameText.setText(boss.name);
        // A brand passed in by the caller wins over the one stored in bossInfo. For example, a
        // non-null brandComInfo argument is used even when bossInfo.brandComInfo is also set.
        ServerBrandComInfoBean brand = brandComInfo != null ? brandComInfo : bossInfo.brandComInfo;
        // The brand name and boss title are joined with " · ". When neither brand source exists,
        // null is passed as the first part.
        titleText.setText(StringUtils2.join(" · ", brand != null ? brand.brandName : null, boss.title), View.GONE);
        activeTimeText.setText(boss.activeTimeDesc, View.GONE);
        avatarView.setImageURI(StringUtils2.toUri(boss.tinyAvatar));
    }
}
