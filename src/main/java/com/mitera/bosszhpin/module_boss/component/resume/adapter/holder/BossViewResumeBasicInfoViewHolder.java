/*
 * Binds a job seeker's basic resume info into one list row. The constructor looks up the views,
 * fixes one highlight colour and wraps the description view in a selection controller that is kept
 * for the holder's lifetime. bind fills work years, degree, age, status, language cert and
 * activity text, hides the activity line when the geek is the current user, rebuilds the advantage
 * tags and shows a video entry when video info exists. The description goes through
 * HighlightTextBuilder, and tapping a highlight selects that character range in the selection
 * popup.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.resume.utils.HighlightTextBuilder;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossColorRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossDrawableRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeBasicInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionHighlightHelper;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionMenuController;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerResumeVideoInfo;

import zpui.lib.ui.selection.SelectionManager;
import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 求职者基础信息ViewHolder
 */
public class BossViewResumeBasicInfoViewHolder extends RecyclerView.ViewHolder {

    // 基础信息组件
    private MTextView workYearText;      // 工作年限
    private MTextView degreeText;        // 学历
    private MTextView ageText;           // 年龄
    private MTextView workStatusText;    // 工作状态
    private TextView descriptionText;    // 个人描述
    private MTextView activeStatusText;  // 活跃状态
    private MTextView languageCertText;  // 语言认证
    
    // 视频简历
    private ZPUIConstraintLayout videoResumeLayout;
    private SimpleDraweeView resumeCoverView;

    // 优势标签
    private FlexboxLayout advantagesLayout;
    private SelectionMenuController selectionTarget;

    /**
     * Colour shared by the age highlights and the description highlights.
     */
    private int highlightColor;

    public BossViewResumeBasicInfoViewHolder(View itemView) {
        super(itemView);
        
        // 初始化基础信息组件
        initBasicInfoViews(itemView);
        highlightColor= Color.parseColor("#2653CAC3");

        // Created once per holder and reused on every bind; the description highlight click
        // listener reads it later.
        selectionTarget = SelectionHighlightHelper.getInstance().wrapView(descriptionText);
    }

    /**
     * 初始化基础信息组件
     */
    private void initBasicInfoViews(View itemView) {
        workYearText = itemView.findViewById(BossIdRes.tv_geek_work_year);
        degreeText = itemView.findViewById(BossIdRes.tv_geek_degree);
        ageText = itemView.findViewById(BossIdRes.tv_geek_age);
        workStatusText = itemView.findViewById(BossIdRes.tv_geek_work_status);
        descriptionText = itemView.findViewById(BossIdRes.tv_geek_description);
        activeStatusText = itemView.findViewById(BossIdRes.tv_active_status);
        languageCertText = itemView.findViewById(BossIdRes.tv_language_certify);
        advantagesLayout = itemView.findViewById(BossIdRes.fl_advantages);
        videoResumeLayout=itemView.findViewById(BossIdRes.videoResumeLayout);
        resumeCoverView=itemView.findViewById(BossIdRes.resumeCover);
    }

    /**
     * 绑定基础信息数据
     *
     * @param activity    活动实例
     * @param baseInfo    基础信息实体
     * @param paramBean   参数
     */
    public void bind(Activity activity,
                     BossViewResumeBasicInfoEntity baseInfo,
                     ParamBean paramBean) {
        // baseInfo and its geekBean are dereferenced without checks, so both must be non-null.
        GeekBean geekBean = baseInfo.geekBean;

        // 是否隐藏活跃态
        boolean closeActiveStatus = UserManager.getUid() == geekBean.userId;
        activeStatusText.setVisibility(closeActiveStatus ? View.GONE : View.VISIBLE);

        // 绑定基本信息
        activeStatusText.setText(geekBean.activeTimeDesc, View.GONE);
        workYearText.setText(geekBean.workYearsDesc);
        // Age text is highlighted by KeywordHighlighter with the same colour as the description.
        ageText.setText(buildHighlightText(geekBean.ageDesc, geekBean.ageDescHighLightList),
                  View.GONE);
        degreeText.setText(geekBean.degreeName, View.GONE);
        // Only the first certificate in certList is shown.
        languageCertText.setText(LList.getElement(geekBean.certList, 0), View.GONE);

        // 绑定工作状态
        workStatusText.setText(geekBean.applyStatusContent);

        // 绑定描述
        bindDescription(baseInfo, paramBean, geekBean);

        // 绑定优势标签
        if (LList.isEmpty(geekBean.advantages)) {
            advantagesLayout.setVisibility(View.GONE);
        } else {
            advantagesLayout.setVisibility(View.VISIBLE);
            // Holders are recycled, so old tags are cleared first; without this, tags from earlier
            // binds would pile up.
            advantagesLayout.removeAllViews();
            for (String title : geekBean.advantages) {
                // Empty titles are skipped, so they create no blank tags.
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                advantagesLayout.addView(createAdvantageTag(activity, title));
            }
        }
        final ServerResumeVideoInfo resumeVideoInfo = geekBean.resumeVideoInfo;
        if (resumeVideoInfo != null) {
            resumeCoverView.setImageURI(resumeVideoInfo.videoResumeCoverUrl);
            videoResumeLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    // The from parameter is appended with '&', so the video URL is joined as an
                    // extra query parameter.
                    new ProtocolHandler(activity, resumeVideoInfo.videoUrl + "&from=1")
                            .handle();

                }
            });
            videoResumeLayout.setVisibility(View.VISIBLE);
        } else {
            videoResumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定描述信息
     */
    private void bindDescription(BossViewResumeBasicInfoEntity baseInfo,
                                 ParamBean paramBean,
                                 GeekBean geekBean) {
        // Manual highlighting is on only when hightLightManual equals 1; the prefix is empty, and
        // the description text and highlight list come from the geek.
        HighlightTextBuilder builder = new HighlightTextBuilder()
                .setManual(baseInfo.hightLightManual ==1)
                .setSecurityId(baseInfo.securityJid)
                .setParam(paramBean)
                .setTextView(descriptionText)
                .setPrefix("")
                .setText(geekBean.userDescription)
                .setHighlights(geekBean.userDescHighlightList)
                .setColor(highlightColor)
                .setTextColor(BossColorRes.text_c6_light)
                .setOnHighlightClickListener(new HighlightTextBuilder.OnHighlightClickListener() {
                    @Override
                    public void onHighlightClick(View view, int selectStartPosition, int selectEndPosition) {
                        // The tapped highlight's start and end offsets are passed to the shared
                        // SelectionManager; nothing happens if the controller or its popup is
                        // missing.
                        if (selectionTarget != null && selectionTarget.getSelectionPopup() != null) {
                            SelectionManager.getInstance().selectAt(
                                    selectionTarget.getSelectionPopup(),
                                    selectStartPosition,
                                    selectEndPosition);
                        }
                    }
                });
        // The builder and the controller made in the constructor are both handed to the shared
        // helper.
        SelectionHighlightHelper.getInstance().bindSelection(selectionTarget, builder);

    }

    /**
     * 创建优势标签
     */
    private MTextView createAdvantageTag(Activity activity, String title) {
        // Tags use 6 dp horizontal and 3 dp vertical padding, a single line and 12 dip text.
        int hPadding = DensityUtils.dp2px(activity, 6.0f);
        int vPadding = DensityUtils.dp2px(activity, 3.0f);
        
        MTextView tag = new MTextView(activity);
        tag.setText(title);
        tag.setPadding(hPadding, vPadding, hPadding, vPadding);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine();
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tag.setTextColor(ContextCompat.getColor(activity, BossColorRes.text_c6_light));
        tag.setBackgroundResource(BossDrawableRes.bg_f1_match_word_gray);
        
        return tag;
    }

    /**
     * 构建高亮文本
     */
    private android.text.SpannableStringBuilder buildHighlightText(String text, List<ServerHighlightListBean> highlights) {
        return KeywordHighlighter.highlightKeywords(text, highlights, highlightColor);
    }
}
