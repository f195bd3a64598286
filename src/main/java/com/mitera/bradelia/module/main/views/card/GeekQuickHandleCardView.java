/*
 * A card that fills a candidate summary from one bean: avatar, gender icon, name, work details,
 * company and position text, expectations and active time. Views are looked up once after
 * inflation. setData ignores a null bean and otherwise overwrites every field except the avatar,
 * which keeps its old image when the URL is empty.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerQuickHandleResumeBean;

public class GeekQuickHandleCardView extends FrameLayout {
    private Context context;

    private SimpleDraweeView avatarView;
    private ImageView genderView;
    private MTextView nameView;
    private MTextView workInfoView;
    private MTextView companyPositionView;
    private MTextView expectInfoView;
    private MTextView activeTimeView;

    public GeekQuickHandleCardView(Context context) {
        this(context, null);
    }

    public GeekQuickHandleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekQuickHandleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {
        View cardView = LayoutInflater.from(context).inflate(R.layout.view_geek_card_quick_handle, this);

        avatarView = cardView.findViewById(R.id.iv_avatar);
        genderView = cardView.findViewById(R.id.iv_gender);
        nameView = cardView.findViewById(R.id.tv_geek_name);
        workInfoView = cardView.findViewById(R.id.tv_work_info);
        companyPositionView = cardView.findViewById(R.id.tv_company_position);
        expectInfoView = cardView.findViewById(R.id.tv_expect_info);
        activeTimeView = cardView.findViewById(R.id.tv_active_time);
    }

    public void setData(ServerQuickHandleResumeBean quickHandleBean) {
        if (quickHandleBean == null) return;

        // An empty avatar URL leaves whatever image the view already had.
        if (!TextUtils.isEmpty(quickHandleBean.geekAvatar)) {
            avatarView.setImageURI(quickHandleBean.geekAvatar);
        }

        // 1: male, 0: female
        switch (quickHandleBean.geekGender) {
            case 1:
                genderView.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            case 0:
                genderView.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            // Any gender value other than 1 or 0 clears the icon by setting resource 0.
            default:
                genderView.setImageResource(0);
        }
        nameView.setText(quickHandleBean.geekName, View.GONE);
        // Work year, degree and salary are passed to StringUtils2.join in that order, with an
        // empty separator.
        workInfoView.setText(StringUtils2.join("",
                quickHandleBean.geekWorkYear, quickHandleBean.geekDegree, quickHandleBean.salary));
        activeTimeView.setText(quickHandleBean.activeTimeDesc);

        companyPositionView.setText(quickHandleBean.workEduDesc, View.GONE);

        // The expectation text always starts with two spaces, since the empty append adds nothing.
        // When the joined expectation is empty, the view shows only those two spaces.
        StringBuilder sb = new StringBuilder();

        sb.append("");

        final String temp = "  ";
        sb.append(temp);

        // Expected position, location and apply status are joined in that order with an empty
        // separator.
        String expect = StringUtils2.join("",
                quickHandleBean.expectPositionName, quickHandleBean.expectLocationName, quickHandleBean.applyStatusDesc);
        if (!TextUtils.isEmpty(expect)) {
            sb.append(expect);
        }

        expectInfoView.setText(sb.toString());
    }
}
