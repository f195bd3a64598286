/*
 * Binds the resume header row from the UserBean in ResumeTitleInfo and its GeekInfoBean. It sets
 * the name, avatar, gender icon and the work/education line. Tapping the avatar opens
 * MyAvatarActivity for a large preview when the user has an uploaded large avatar.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.resume.MyAvatarActivity;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.views.MTextView;

public class GeekTitleInfoViewHolder extends RecyclerView.ViewHolder {

    private MTextView nameView;
    private ImageView groupIconView;
    private ImageView studyIconView;
    private MTextView jobAndComView;
    private SimpleDraweeView avatarView;
    private ImageView genderView;
    private MTextView recommendTagView;
    private MTextView callUserTipView;
    public SimpleDraweeView eliteTagView;

    public GeekTitleInfoViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_geek_name);
        groupIconView = itemView.findViewById(R.id.groupIcon);
        studyIconView = itemView.findViewById(R.id.studyIcon);
        jobAndComView = itemView.findViewById(R.id.tv_job_and_com);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        genderView = itemView.findViewById(R.id.iv_gender);
        recommendTagView = itemView.findViewById(R.id.tv_recommend_tag);
        callUserTipView = itemView.findViewById(R.id.tv_geek_call_user_tip);
        eliteTagView = itemView.findViewById(R.id.iv_elite_tag);
    }


    public void bind(Activity activity, ResumeTitleInfo titleInfo) {
        final UserBean userBean = titleInfo.user;
        // Neither titleInfo.user nor its geekInfo is null-checked, so both must be present before
        // bind is called.
        final GeekInfoBean geekInfo = userBean.geekInfo;

        // 名字
        nameView.setText(userBean.name);
        // 头像
        CommonUiUtils.loadAvatar(avatarView, geekInfo.headDefaultImageIndex, userBean.avatar);
        // 性别 0 女，1 男
        switch (userBean.gender) {
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_20);
                break;
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_20);
                break;
            default:
                // Resource 0 clears the icon for any gender other than 0 or 1, so a recycled row
                // does not keep the previous user's icon.
                genderView.setImageResource(0);
        }

        // The listener captures the beans of this bind; a later bind replaces it.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // built-in default avatars have no large image to preview
                if (geekInfo.headDefaultImageIndex > 0 && geekInfo.headDefaultImageIndex < 17)
                    return;
                // Without a large avatar URL there is nothing to preview, so the tap does nothing.
                if (TextUtils.isEmpty(userBean.largeAvatar))
                    return;
                MyAvatarActivity.start(activity, userBean);
            }
        });

        jobAndComView.setText(geekInfo.workEduDesc);
    }
}
