/*
 * Shows the headhunter card: the name and avatar from the user info, a line joining the hunter's
 * company with the user's title, and a tap listener supplied by the page.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 猎头信息：猎头姓名与所在猎头公司，点击交给页面
 */
public class JobHunterInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatarView;
    private MTextView nameText;
    private MTextView titleText;

    public JobHunterInfoCtBViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameText = itemView.findViewById(R.id.tv_boss_name);
        titleText = itemView.findViewById(R.id.tv_boss_title);
    }

    public void bindHunterInfo(Activity activity, JobHunterInfo hunterInfo, View.OnClickListener listener) {
        // The name and avatar are set only when user is present; otherwise they keep the values
        // from the previous bind.
        if (hunterInfo.user != null) {
            nameText.setText(hunterInfo.user.name);
            avatarView.setImageURI(StringUtils2.toUri(hunterInfo.user.tinyAvatar));
        }
        // Either part of the joined line may be null. The company comes from hunterInfo and the
        // title from user, and each is checked on its own.
        String company = hunterInfo.hunterInfo != null ? hunterInfo.hunterInfo.companyProxy : null;
        titleText.setText(StringUtils2.join(" · ", company, hunterInfo.user != null ? hunterInfo.user.title : null), View.GONE);
        // The listener is set on every bind, including when user is null.
        itemView.setOnClickListener(listener);
    }
}
