/*
 * Builds a job card by inflating one of two layouts into this FrameLayout and filling its child
 * views from a ServerJobCardBean. inflateLayout must run before any setter, because it binds every
 * child view field and the setters use those fields directly. setF1ListItem fills the card in
 * full, including the bottom-right, scale and area fields. setItem fills a common subset, and
 * setF2ListItem, setJobQuickHandle, setCompanyJob and setCompanyJob2 call it and then change one
 * or two more views. Each setter clears the icon and label containers before adding children, so
 * calling it again on the same card replaces content instead of stacking it.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.DotUtils;

import net.bradelia.api.bean.ServerAfterNameIconBean;
import net.bradelia.api.bean.ServerJobCardBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 职位卡片
 */
public class JobCardView2 extends FrameLayout {
    private Context context;
    /**
     * scaleView, areaView and areaDistanceLayout are bound only for list type 2, so for the
     * default layout they stay null and setF1ListItem checks them before use.
     */
    private MTextView positionNameView, salaryView, companyNameView, stageView;
    private MTextView scaleView, areaView, distanceView, contactedView, employerView, activeTimeView;
    private FlowLayout requireInfoLayout;
    private ImageView authView, envelopesView;
    private SimpleDraweeView avatarView;
    private int displayWidth;
    private ZPUIFloatLayout afterNameIconsLayout;
    private View newTagView;
    private Group group, companyGroup;
    private LinearLayout areaDistanceLayout;
    private View rootView;

    public JobCardView2(Context context) {
        this(context, null);
    }

    public JobCardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobCardView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.displayWidth = App.get().getDisplayWidth();
    }

    /**
     * List type 2 selects the keyword layout, and any other value falls back to the default card
     * layout. Because a parent is passed, the inflated views are attached to this view, and the
     * returned rootView is this view itself.
     */
    public void inflateLayout(int listType) {
        int layoutId = R.layout.view_job_card2;
        if (listType == 2) {
            layoutId = R.layout.view_job_card_keyword;
        }
        rootView = LayoutInflater.from(context).inflate(layoutId, this);
        initOptionalViews(listType);
    }

    /**
     * Binds the views both layouts share first, then the three views only the keyword layout
     * provides.
     */
    private void initOptionalViews(int listType) {
        bindViews();
        if (listType == 2) {
            scaleView = (MTextView) rootView.findViewById(R.id.tv_scale);
            areaView = (MTextView) rootView.findViewById(R.id.tv_area_and_distance);
            areaDistanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_area_and_distance);
        }
    }

    /**
     * The setters call methods on these fields without null checks, so any id looked up here must
     * exist in whichever layout was inflated.
     */
    private void bindViews() {
        positionNameView = (MTextView) rootView.findViewById(R.id.tv_position_name);
        salaryView = (MTextView) rootView.findViewById(R.id.tv_salary_statue);
        companyNameView = (MTextView) rootView.findViewById(R.id.tv_company_name);
        stageView = (MTextView) rootView.findViewById(R.id.tv_stage);
        distanceView = (MTextView) rootView.findViewById(R.id.tv_distance);
        employerView = (MTextView) rootView.findViewById(R.id.tv_employer);
        contactedView = (MTextView) rootView.findViewById(R.id.tv_contacted);
        requireInfoLayout = (FlowLayout) rootView.findViewById(R.id.fl_require_info);
        afterNameIconsLayout = (ZPUIFloatLayout) rootView.findViewById(R.id.fl_after_name_icons);
        envelopesView = (ImageView) rootView.findViewById(R.id.iv_envelopes);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_avatar);
        authView = (ImageView) rootView.findViewById(R.id.iv_auth);
        newTagView = rootView.findViewById(R.id.view_new_tag);
        activeTimeView = (MTextView) rootView.findViewById(R.id.tv_active_time);
        group = rootView.findViewById(R.id.group);
        companyGroup = rootView.findViewById(R.id.group_com);
    }

    /**
     * Fills every part of the card: name, icons, salary, company, labels, avatar, certification,
     * envelope, active time, distance and, for the keyword layout, scale and area.
     */
    public void setF1ListItem(ServerJobCardBean data) {
        positionNameView.setText(data.jobName);

        // Starting hidden and empty means a card reused for a bean without icons shows none of the
        // previous bean's icons.
        afterNameIconsLayout.setVisibility(GONE);
        afterNameIconsLayout.removeAllViews();

        if (!LList.isEmpty(data.afterNameIcons)) {
            afterNameIconsLayout.setVisibility(VISIBLE);
            for (ServerAfterNameIconBean afterNameIconBean : data.afterNameIcons) {
                // Entries without a URL or with a non-positive size are skipped, which also keeps
                // the height divisor on the next lines above zero. If every entry is skipped, the
                // container is still visible but empty.
                if (afterNameIconBean == null || TextUtils.isEmpty(afterNameIconBean.url) || afterNameIconBean.height <= 0 || afterNameIconBean.width <= 0) {
                    continue;
                }

                int imageHeight = DensityUtils.dp2px(context, 16f);
                // Scales the icon to a fixed 16dp height and keeps its aspect ratio, using integer
                // division. At density 3, a 60x20 icon gives imageHeight 48 px and width 60*48/20
                // = 144 px.
                int iconWidthDp = afterNameIconBean.width * imageHeight / afterNameIconBean.height;
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(iconWidthDp, imageHeight));
                simpleDraweeView.setImageURI(afterNameIconBean.url);
                afterNameIconsLayout.addView(simpleDraweeView);
            }
        } else if (!TextUtils.isEmpty(data.afterNameIcon)) {
            afterNameIconsLayout.setVisibility(VISIBLE);
            int iconWidth = DensityUtils.dp2px(context, 46f);
            int iconHeight = DensityUtils.dp2px(context, 16f);
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
            simpleDraweeView.setImageURI(data.afterNameIcon);
            afterNameIconsLayout.addView(simpleDraweeView);
        }

        // Invalid jobs keep salaryText empty, so no salary shows and calcNameMaxWidth reserves no
        // width for it.
        String salaryText = "";
        // Both branches set the same colors and salary size, so a reused card never keeps the
        // styling of its previous job.
        if (data.isJobInvalid()) {
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        } else {
            salaryText = data.salaryDesc;
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }
        salaryView.setText(salaryText, View.GONE);
        // This must run after the salary text and size are set, because calcNameMaxWidth measures
        // the salary with salaryView's current paint.
        positionNameView.setMaxWidth(calcNameMaxWidth(data.jobName, salaryText));
        companyNameView.setText(data.brandName, View.GONE);
        stageView.setText(data.brandStageName, View.GONE);

        // Labels are rebuilt from scratch. Blank strings are skipped, and each label is greyed
        // when the job is invalid.
        requireInfoLayout.removeAllViews();
        if (!LList.isEmpty(data.jobLabels)) {
            for (String requireInfo : data.jobLabels) {
                if (TextUtils.isEmpty(requireInfo)) {
                    continue;
                }
                FrameLayout frameLayout = createLabelView(context, requireInfo, data.isJobInvalid());
                requireInfoLayout.addView(frameLayout);
            }
        }
        CommonUiUtils.loadAvatar(avatarView, 0, data.bossAvatar);

        String sourceDesc = StringUtils2.join("");

        authView.setVisibility(data.isCertificated() ? VISIBLE : GONE);
        employerView.setText(sourceDesc);
        // The envelope icon shows only when bottomRightURL is non-empty, and its visibility also
        // decides the area row below.
        envelopesView.setVisibility(LText.empty(data.bottomRightURL) ? GONE : VISIBLE);
        activeTimeView.setText(data.bottomRightText);
        distanceView.setText(data.distance, View.GONE);

        if (scaleView != null) {
            // 公司规模
            scaleView.setText(data.brandScaleName, View.GONE);
        }

        // The city, district and business district are joined into a single string for the keyword
        // layout.
        if (areaView != null) {
            // 城市/地区/商圈
            String areaAndDistance = StringUtils2.join("", data.cityName, data.areaDistrict, data.businessDistrict);
            areaView.setText(areaAndDistance, View.GONE);
        }

        // In the keyword layout, a visible envelope hides the whole area row; otherwise the row is
        // shown. areaView is non-null whenever areaDistanceLayout is, since both are bound
        // together.
        if (envelopesView.getVisibility() == VISIBLE && areaDistanceLayout != null) {
            areaDistanceLayout.setVisibility(GONE);
            areaView.setVisibility(GONE);
        } else if (areaDistanceLayout != null) {
            areaDistanceLayout.setVisibility(VISIBLE);
        }
    }

    private FrameLayout createLabelView(Context context, String text, boolean invalid) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, 0, Scale.dip2px(context, 6f), 0);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int paddingH = DensityUtils.dp2px(getContext(), 7f);
        int paddingV = DensityUtils.dp2px(getContext(), 3f);

        MTextView mTextView = new MTextView(context);
        mTextView.setText(text);
        mTextView.setSingleLine();
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        mTextView.setPadding(paddingH, paddingV, paddingH, paddingV);
        mTextView.setTextColor(ContextCompat.getColor(context, invalid ? R.color.text_c3 : R.color.text_c6_light));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        frameLayout.addView(mTextView);
        return frameLayout;
    }

    /**
     * 计算职位名称的最大宽度
     */
    private int calcNameMaxWidth(String name, String salary) {
        // Returns the measured name width, capped at the room left on screen after the fixed 48dp,
        // 46dp and 15dp allowances and the salary width. Example at density 3 on a 1080 px screen
        // with a 200 px salary: 1080-144-138-200-45 = 553, so a 400 px name gets 400 and a 700 px
        // name gets 553. An empty name gives 0.
        if (TextUtils.isEmpty(name)) return 0;
        int nameLength = (int) positionNameView.getPaint().measureText(name);
        int salaryWidth = TextUtils.isEmpty(salary) ? 0 : (int) salaryView.getPaint().measureText(salary);
        int totalWidth = App.get().getDisplayWidth();
        int availWidth = totalWidth - Scale.dip2px(context, 48f) - Scale.dip2px(context, 46f) - salaryWidth - Scale.dip2px(context, 15f);
        if (nameLength < availWidth) {
            return nameLength;
        } else {
            return availWidth;
        }
    }

    /**
     * For search
     */
    public void setSearchListItem(ServerJobCardBean data) {
        // Fills the card like the F1 list, then shows the contacted marker only when hasChat is
        // set.
        setF1ListItem(data);
        contactedView.setVisibility(data.hasChat ? VISIBLE : GONE);
    }

    /**
     * Fills the common fields, then hides the new tag for clicked cards and shows it through
     * DotUtils for unclicked ones.
     */
    public void setF2ListItem(ServerJobCardBean data) {
        setItem(data);

        //UI
        if (data.clicked) {
            newTagView.setVisibility(GONE);
        } else {
            newTagView.setVisibility(VISIBLE);
            DotUtils.showNew(context, newTagView);
        }
    }

    /**
     * Same steps as the first part of setF1ListItem, but it never touches activeTimeView,
     * envelopesView or the keyword-only views. Those keep whatever an earlier call set, and
     * distance is set together with the company fields.
     */
    public void setItem(ServerJobCardBean data) {
        positionNameView.setText(data.jobName);

        afterNameIconsLayout.setVisibility(GONE);
        afterNameIconsLayout.removeAllViews();

        if (!LList.isEmpty(data.afterNameIcons)) {
            afterNameIconsLayout.setVisibility(VISIBLE);
            for (ServerAfterNameIconBean afterNameIconBean : data.afterNameIcons) {
                if (afterNameIconBean == null || TextUtils.isEmpty(afterNameIconBean.url) || afterNameIconBean.height <= 0 || afterNameIconBean.width <= 0) {
                    continue;
                }

                int imageHeight = DensityUtils.dp2px(context, 16f);
                int iconWidth = afterNameIconBean.width * imageHeight / afterNameIconBean.height;
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, imageHeight));
                simpleDraweeView.setImageURI(afterNameIconBean.url);
                afterNameIconsLayout.addView(simpleDraweeView);
            }
        } else if (!TextUtils.isEmpty(data.afterNameIcon)) {
            afterNameIconsLayout.setVisibility(VISIBLE);
            int iconWidth = DensityUtils.dp2px(context, 46f);
            int iconHeight = DensityUtils.dp2px(context, 16f);
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
            simpleDraweeView.setImageURI(data.afterNameIcon);
            afterNameIconsLayout.addView(simpleDraweeView);
        }

        String salaryText = "";
        if (data.isJobInvalid()) {
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        } else {
            salaryText = data.salaryDesc;
            positionNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            companyNameView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            stageView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            salaryView.setTextColor(ContextCompat.getColor(context, R.color.app_green_dark));
            salaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            employerView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        }

        salaryView.setText(salaryText, View.GONE);
        positionNameView.setMaxWidth(calcNameMaxWidth(data.jobName, salaryText));
        companyNameView.setText(data.brandName, View.GONE);
        stageView.setText(data.brandStageName, View.GONE);
        distanceView.setText(data.distance, View.GONE);

        requireInfoLayout.removeAllViews();
        if (!LList.isEmpty(data.jobLabels)) {
            for (String requireInfo : data.jobLabels) {
                if (TextUtils.isEmpty(requireInfo)) {
                    continue;
                }
                FrameLayout frameLayout = createLabelView(context, requireInfo, data.isJobInvalid());
                requireInfoLayout.addView(frameLayout);
            }
        }
        CommonUiUtils.loadAvatar(avatarView, 0, data.bossAvatar);

        String sourceDesc = StringUtils2.join("");

        authView.setVisibility(data.isCertificated() ? VISIBLE : GONE);
        employerView.setText(sourceDesc);
    }

    /**
     * Fills the common fields, then takes the active time from activeTimeDesc rather than
     * bottomRightText as setF1ListItem does.
     */
    public void setJobQuickHandle(ServerJobCardBean data) {
        setItem(data);

        //is active
        activeTimeView.setText(data.activeTimeDesc);
    }

    /**
     * Marks the card as new or clicked the same way as setF2ListItem, and additionally hides every
     * view in companyGroup.
     */
    public void setCompanyJob(ServerJobCardBean data) {
        setItem(data);

        //UI
        if (data.clicked) {
            newTagView.setVisibility(GONE);
        } else {
            newTagView.setVisibility(VISIBLE);
            DotUtils.showNew(context, newTagView);
        }
        companyGroup.setVisibility(GONE);
    }

    /**
     * The name is cut to its first 12 characters after setItem, so it overwrites the full name
     * setItem wrote. The max width was still computed from the full name, so the shorter text fits
     * within it.
     */
    public void setCompanyJob2(ServerJobCardBean data) {
        setItem(data);
        String name = data.jobName;
        if (!TextUtils.isEmpty(name) && name.length() > 12) {
            name = name.substring(0, 12) + "";
        }
        positionNameView.setText(name);
    }
}
