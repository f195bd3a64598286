/*
 * Binds a candidate's title card in a resume list from the entity's GeekBean: avatar, gender icon,
 * name, recent job and company line, and elite badge. bind branches on whether
 * advanceSearchInfoBean is present. Without it, the plain name, the study-abroad or moments icon,
 * the avatar preview and the home-page click are set. With it, the name may be blurred, a
 * contacting overlay, call tip and recommend tag may be shown, and both clicks are cleared.
 * setContactingOverlay is shared by both branches, and reverseSegments reorders the "·"-separated
 * job text.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.resume.GeekAvatarActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeTitleInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.zalsara.lbase.LBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.bradelia.api.bean.ServerAdvanceSearchBean;

public class BossViewResumeTitleInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor and rewritten on every bind.
     */
    private MTextView nameView;
    private ImageView groupIconView;
    private ImageView studyIconView;
    private MTextView jobCompanyView;
    private SimpleDraweeView avatarView;
    private ImageView genderIconView;
    private MTextView recommendTagView;
    private MTextView callTipView;
    /**
     * Public, unlike the other views, so code outside the holder can reach the elite badge
     * directly.
     */
    public SimpleDraweeView eliteTagView;


    public BossViewResumeTitleInfoViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(ResourceIds.BossIdRes.tv_geek_name);
        this.groupIconView = itemView.findViewById(ResourceIds.BossIdRes.groupIcon);
        this.studyIconView = itemView.findViewById(ResourceIds.BossIdRes.studyIcon);
        this.jobCompanyView = itemView.findViewById(ResourceIds.BossIdRes.tv_job_and_com);
        this.avatarView = itemView.findViewById(ResourceIds.BossIdRes.iv_avatar);
        this.genderIconView = itemView.findViewById(ResourceIds.BossIdRes.iv_gender);
        this.recommendTagView = itemView.findViewById(ResourceIds.BossIdRes.tv_recommend_tag);
        this.callTipView = itemView.findViewById(ResourceIds.BossIdRes.tv_geek_call_user_tip);
        this.eliteTagView = itemView.findViewById(ResourceIds.BossIdRes.iv_elite_tag);
    }

    /**
     * ViewHolders are reused, so any view state set in one branch but not reset in the other can
     * carry over from a previous bind; studyIconView and groupIconView are hidden on every bind
     * and then made visible as needed.
     */
    public void bind(final Activity activity, final ParamBean paramBeanext, final BossViewResumeTitleInfoEntity bossViewResumeTitleInfoEntity, String jobAndCompany, final ResumeView resumeView) {
        // geekBean is dereferenced without a null check, so bind requires the entity to carry one.
        final GeekBean geekBean = bossViewResumeTitleInfoEntity.geekBean;
        CommonUiUtils.loadAvatar(this.avatarView, geekBean.userHeadImg, geekBean.userAvatar);
        // Only gender 0 and 1 select drawables; any other value sets resource 0, which clears an
        // icon a reused holder may still show.
        switch (geekBean.gender) {
            case 0:
                // Woman
                this.genderIconView.setImageResource(ResourceIds.BossDrawableRes.ic_gender_female_20);
                break;
            case 1:
                // Man
                this.genderIconView.setImageResource(ResourceIds.BossDrawableRes.ic_gender_male_20);
                break;
            default:
                // Unknown
                this.genderIconView.setImageResource(0);
                break;
        }
        this.studyIconView.setVisibility(View.GONE);
        this.groupIconView.setVisibility(View.GONE);
        // A null advanceSearchInfoBean selects the plain display; a present one selects the
        // advanced-search display.
        if (geekBean.advanceSearchInfoBean == null) {
            // normal (normal user info show)
            this.nameView.setText(geekBean.userName);
            // Removes a blur icon left on the name by an earlier advanced-search bind.
            this.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setContactingOverlay(activity, false);
            this.callTipView.setVisibility(View.GONE);
            this.recommendTagView.setVisibility(View.GONE);
            // The study-abroad icon wins: the moments icon shows only when studyAbroadCert is
            // false and isOpenMoment is true, both having been hidden above.
            if (geekBean.studyAbroadCert) {
                this.studyIconView.setVisibility(View.VISIBLE);
            } else {
                if (geekBean.isOpenMoment) {
                    this.groupIconView.setVisibility(View.VISIBLE);
                }
            }
            this.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Head image values 1 through 16 end the click here; 0 and values of 17 or
                    // more go on to the large-avatar check.
                    if (geekBean.userHeadImg > 0 && geekBean.userHeadImg < 17) {
                        return;
                    }
                    // Without a large avatar URL nothing opens and no tracking event is sent.
                    if (TextUtils.isEmpty(geekBean.userAvatarLarge)) {
                        return;
                    }
                    AnalyticsTracker.create().setAction("detail-headimg")
                            .put("p", String.valueOf(paramBeanext.userId))
                            .put("p2", String.valueOf(paramBeanext.jobId))
                            .put("p3", String.valueOf(paramBeanext.expectId))
                            .put("p4", paramBeanext.lid)
                            .send();
                    GeekAvatarActivity.start(activity, geekBean);
                }
            });
            // The listener is set to null explicitly because the holder may still carry one from a
            // previous bind.
            if (geekBean.isDianZhangZpSource()) {
                this.itemView.setOnClickListener(null);
            } else {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the page with the application context from LBase and the
                        // securityId from paramBeanext.
                        GeekHomePageLauncher.openCustomGeekPage(LBase.getContext(), geekBean.userId, paramBeanext.securityId);
                    }
                });
            }
        } else {
            // advance search info (blur user info show)
            boolean userNameVisibility = !geekBean.isBlur;
            // For example, isBlur false keeps userName and passes 0 to drop any drawable; isBlur
            // true shows empty text with ic_blur_name_black at the start.
            String finalUserName = userNameVisibility ? geekBean.userName : "";
            int blurIconRes = userNameVisibility ? 0 : ResourceIds.BossDrawableRes.ic_blur_name_black;
            this.nameView.setText(finalUserName);
            this.nameView.setCompoundDrawablesWithIntrinsicBounds(blurIconRes, 0, 0, 0);
            final ServerAdvanceSearchBean advanceSearchInfoBean = geekBean.advanceSearchInfoBean;
            // alreadyUsed true puts the contacting overlay on the avatar, false removes it.
            setContactingOverlay(activity, advanceSearchInfoBean.alreadyUsed);
            // The call tip shows only when geekInfoUsedResult is non-empty, and then shows that
            // text.
            if (TextUtils.isEmpty(advanceSearchInfoBean.geekInfoUsedResult)) {
                this.callTipView.setVisibility(View.GONE);
            } else {
                this.callTipView.setVisibility(View.VISIBLE);
                this.callTipView.setText(advanceSearchInfoBean.geekInfoUsedResult);
            }
            //alreadyUsed 或 geekInfoSuccess 时不显示“推荐”；其他情况下显示“推荐”；
            if (advanceSearchInfoBean.alreadyUsed || advanceSearchInfoBean.geekInfoSuccess) {
                recommendTagView.setVisibility(View.GONE);
            } else {
                recommendTagView.setVisibility(View.VISIBLE);
                recommendTagView.setText("推荐");
            }
            // In this display neither the avatar nor the whole item reacts to clicks; clearing
            // both drops listeners left by a plain-display bind.
            this.avatarView.setOnClickListener(null);
            this.itemView.setOnClickListener(null);
        }

        //设置最近工作经历
        if (TextUtils.isEmpty(jobAndCompany)) {
            // A null or empty jobAndCompany falls back to workEduDesc.
            this.jobCompanyView.setText(geekBean.workEduDesc);
        } else {
            String s = reverseSegments(jobAndCompany);
            this.jobCompanyView.setText(s);
        }

        //精英标识
        if (geekBean.eliteGeekInfo != null && geekBean.eliteGeekInfo.isElite()) {
            // The click shows eliteExplainTips through resumeView and does nothing when resumeView
            // is null.
            eliteTagView.setVisibility(View.VISIBLE);
            eliteTagView.setImageURI(geekBean.eliteGeekInfo.eliteIcon);
            eliteTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resumeView != null) {
                        resumeView.showWarning(geekBean.eliteGeekInfo.eliteExplainTips);
                    }
                }
            });
        } else {
            // Hidden when eliteGeekInfo is null or not elite.
            eliteTagView.setVisibility(View.GONE);
        }

    }

    /**
     * Reverses the order of "·"-separated parts, so "A·B·C" becomes "C·B·A"; input without "·" is
     * returned unchanged.
     */
    private String reverseSegments(String input) {
        if (!input.contains("·")) return input;

        // 分割字符串
        String[] segments = input.split("·");

        // 转换为 List 并反转
        List<String> list = Arrays.asList(segments);
        // Arrays.asList gives a fixed-size view over segments, so the reverse happens in place.
        // split drops trailing empty parts, so "A·B·" yields "B·A".
        Collections.reverse(list);

        // 构建新字符串
        StringBuilder result = new StringBuilder();
        for (String segment : list) {
            // Every part gets a trailing separator, so exactly one extra "·" is deleted
            // afterwards.
            result.append(segment).append("·");
        }

        // 去除最后一个多余的 ·
        if (result.length() > 0) {
            // The builder can be empty: "·" alone splits into no parts, and the result is then "".
            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * Called from both bind branches, so the overlay always matches the geek just bound rather
     * than a previous one.
     */
    private void setContactingOverlay(Activity activity, boolean alreadyUsed) {
        GenericDraweeHierarchy hierarchy = this.avatarView.getHierarchy();
        if (alreadyUsed) {
            hierarchy.setOverlayImage(activity.getResources().getDrawable(ResourceIds.BossDrawableRes.ic_overlay_contacting));
        } else {
            hierarchy.setOverlayImage(null);
        }
    }

}
