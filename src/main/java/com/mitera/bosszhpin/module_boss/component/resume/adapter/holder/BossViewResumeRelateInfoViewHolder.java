/*
 * Binds one related-candidate card: the avatar, an optional badge, a gender icon, either the name
 * or a blur image, a bullet-joined line of work years, degree and salary, the current position and
 * a description. A tap copies the item's identifiers into a new ParamBean and opens it through
 * BossViewNavigator.openSelf. The jobId given to bind overrides the item's own job id whenever it
 * is positive.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeInfoEntity;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerRelatedGeekItem;

public class BossViewResumeRelateInfoViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView avatar;
    private ImageView blurImage;
    private MTextView geekName;
    private ImageView genderIcon;
    private MTextView geekInfo;
    private MTextView companyAndJob;
    private MTextView description;
    private SimpleDraweeView eliteTag;

    public BossViewResumeRelateInfoViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(ResourceIds.BossIdRes.iv_avatar);
        blurImage = itemView.findViewById(ResourceIds.BossIdRes.iv_blur_name);
        geekName = itemView.findViewById(ResourceIds.BossIdRes.tv_geek_name);
        genderIcon = itemView.findViewById(ResourceIds.BossIdRes.iv_gender);
        geekInfo = itemView.findViewById(ResourceIds.BossIdRes.tv_geek_info);
        companyAndJob = itemView.findViewById(ResourceIds.BossIdRes.tv_com_and_job);
        description = itemView.findViewById(ResourceIds.BossIdRes.tv_desc);
        eliteTag = itemView.findViewById(ResourceIds.BossIdRes.iv_elite_tag);
    }

    public void bind(final Activity activity,
                     BossViewResumeRelativeInfoEntity entity,
                     final long jobId) {
        final ServerRelatedGeekItem geekItem = entity.bean;
        // A null item returns before any view is changed or any click listener is set.
        if (geekItem == null) {
            return;
        }

        // The avatar is only set when a URL is present. An empty URL leaves whatever image the
        // view already holds.
        if (!TextUtils.isEmpty(geekItem.headUrl)) {
            avatar.setImageURI(StringUtils2.toUri(geekItem.headUrl));
        }
        if (!TextUtils.isEmpty(geekItem.avatarBottomIcon)) {
            eliteTag.setVisibility(View.VISIBLE);
            eliteTag.setImageURI(StringUtils2.toUri(geekItem.avatarBottomIcon));
        } else {
            eliteTag.setVisibility(View.GONE);
        }

        // Gender 0 shows the female icon and 1 shows the male icon. Any other value sets resource
        // 0, which clears the image.
        switch (geekItem.gender) {
            case 0:
                genderIcon.setImageResource(ResourceIds.BossDrawableRes.ic_gender_female_16);
                break;
            case 1:
                genderIcon.setImageResource(ResourceIds.BossDrawableRes.ic_gender_male_16);
                break;
            default:
                genderIcon.setImageResource(0);
                break;
        }

        // Blurred items show the blur image in place of the name, and the name text is only
        // written when the item is not blurred.
        if (geekItem.isBlur()) {
            blurImage.setVisibility(View.VISIBLE);
            geekName.setVisibility(View.GONE);
        } else {
            blurImage.setVisibility(View.GONE);
            geekName.setVisibility(View.VISIBLE);
            geekName.setText(geekItem.name);
        }

        // The same trailing-bullet trim as the project header: "3年 • 本科 • 20K • " becomes "3年 • 本科
        // • 20K" followed by two spaces. With no parts present the builder stays empty and nothing
        // is deleted.
        StringBuilder subInfo = new StringBuilder();
        if (!LText.empty(geekItem.workYear)) {
            subInfo.append(geekItem.workYear).append(" • ");
        }
        if (!LText.empty(geekItem.degreeName)) {
            subInfo.append(geekItem.degreeName).append(" • ");
        }
        if (!LText.empty(geekItem.salary)) {
            subInfo.append(geekItem.salary).append(" • ");
        }
        if (subInfo.length() > 1) {
            subInfo.deleteCharAt(subInfo.length() - 2);
        }
        geekInfo.setText(subInfo.toString());
        ServerHlShotDescBean current = geekItem.current;
        // The position and description texts are only written when their beans have a non-empty
        // name; otherwise the views keep their current text.
        if (current != null && !TextUtils.isEmpty(current.name)) {
            companyAndJob.setText(current.name);
        }

        ServerHlShotDescBean geekDesc = geekItem.geekDesc;
        if (geekDesc != null && !TextUtils.isEmpty(geekDesc.name)) {
            description.setText(geekDesc.name);
        }

        // The listener captures this bind's geekItem and jobId, and each bind replaces it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamBean paramBean = new ParamBean();
                paramBean.userId = geekItem.userId;
                paramBean.expectId = geekItem.expectId;
                paramBean.lid = geekItem.lid;
                paramBean.securityId = geekItem.securityId;
                paramBean.showRecommendTag = true;
                // A positive jobId from the caller wins. With a jobId of 0 or less, say 0, the
                // item's own jobId is used instead.
                if (jobId > 0) {
                    paramBean.jobId = jobId;
                } else {
                    paramBean.jobId = geekItem.jobId;
                }
                paramBean.secretUserId = geekItem.suid;
                // viewType follows the same isBlur test used for the name display: 3 when blurred,
                // 1 otherwise.
                if (geekItem.isBlur()) {
                    paramBean.viewType = 3;
                } else {
                    paramBean.viewType = 1;
                }
                paramBean.geekGender = geekItem.gender;
                paramBean.geekAvatar = geekItem.headUrl;
                // geekDesc takes the current position's name, not the description bean, and stays
                // unset when current is null.
                if (geekItem.current != null) {
                    paramBean.geekDesc = geekItem.current.name;
                }
                paramBean.itemPaySourceEntrance = "anonymous-geek";
                BossViewNavigator.openSelf(activity, paramBean);
            }
        });
    }
}
