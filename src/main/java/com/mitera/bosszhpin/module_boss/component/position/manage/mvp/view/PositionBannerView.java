/*
 * Renders a job-position banner from a GetItemBannerResponse by inflating one of two layouts into
 * this view. A type of 1 selects the emergency layout, which holds a countdown and an upgrade
 * button. Any other type selects the normal layout, but only when the icon, title, guide word and
 * url are all non-empty; otherwise nothing is added. Clicks pass a url to ProtocolHandler. The
 * emergency button opens a single job directly, or opens a PositionUpdateDialog when there are
 * several, and logs an analytics event in either case.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.dialog.PositionUpdateDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.api.ItemBannerBean;

public class PositionBannerView extends ConstraintLayout {

    /**
     * Holds the constructor's context; showEmergency uses this field while showNormal uses
     * getContext(), which return the same context.
     */
    private Context context;

    public PositionBannerView(Context context) {
        this(context, null);
    }

    public PositionBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call inflates and attaches a fresh layout into this view, adding children rather than
     * replacing earlier ones.
     */
    public void setData(GetItemBannerResponse response) {
        if (response.type == 1) {
            showEmergency(response);
        } else if (!TextUtils.isEmpty(response.iconUrl)
                && !TextUtils.isEmpty(response.title)
                && !TextUtils.isEmpty(response.guideWord)
                && !TextUtils.isEmpty(response.url)) {
            showNormal(response);
        }
    }

    private void showEmergency(GetItemBannerResponse response) {
        // With this view as the root, inflate attaches the layout and returns this view, so
        // findViewById searches the whole banner.
        View root = LayoutInflater.from(context).inflate(ResourceIds.BossLayoutRes.boss_view_position_banner_emergency, this);
        MTextView tvContent = root.findViewById(ResourceIds.BossIdRes.tv_content);
        MTextView tvUpdate = root.findViewById(ResourceIds.BossIdRes.tv_update);
        PositionBannerCountDownView countDownView = root.findViewById(ResourceIds.BossIdRes.mCountDownView);
        // Starts the countdown, which decrements response.leftSeconds on this same response
        // object.
        countDownView.setData(response);
        tvContent.setText(response.title);
        tvUpdate.setText("去升级");
        tvUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemBannerBean> jobList = response.jobList;
                // A null or empty list makes the click do nothing.
                if (jobList == null || jobList.isEmpty()) return;
                // One job: open its url and log p as the job name and p2 as "1". A null jobName is
                // logged as the text "null" because of the + "" concatenation.
                if (LList.getCount(jobList) == 1) {
                    ItemBannerBean jobItem = LList.getElement(jobList, 0);
                    if (jobItem != null) {
                        String protocol = jobItem.url;
                        ProtocolHandler protocolHandler = new ProtocolHandler(context, protocol);
                        protocolHandler.handle();

                        AnalyticsTracker.create()
                                .setAction("emergency-top-card-banner-click")
                                .put("p", jobItem.jobName + "")
                                .put("p2", "1")
                                .save();
                    }
                } else {
                    // Several jobs: log p as "0" and p2 as the count (for example, "3" for three
                    // jobs), then list every job in the dialog.
                    AnalyticsTracker.create()
                            .setAction("emergency-top-card-banner-click")
                            .put("p", "0")
                            .put("p2", LList.getCount(jobList) + "")
                            .save();

                    PositionUpdateDialog dialog = new PositionUpdateDialog(context);
                    dialog.setItems(jobList);
                    dialog.show();
                }
            }
        });
    }

    private void showNormal(GetItemBannerResponse response) {
        View root = LayoutInflater.from(getContext()).inflate(ResourceIds.BossLayoutRes.boss_view_position_banner_normal, this);
        SimpleDraweeView ivIcon = root.findViewById(ResourceIds.BossIdRes.iv_icon);
        MTextView tvTitle = root.findViewById(ResourceIds.BossIdRes.tv_title);
        MTextView tvGuideWord = root.findViewById(ResourceIds.BossIdRes.tv_guide_Word);

        ivIcon.setImageURI(response.iconUrl);
        tvTitle.setTextOrDefault(response.title, "职位精准投放");
        String guideWord = response.guideWord;
        // Appends " >" unless the guide word already contains ">": "Filter" becomes "Filter >",
        // while "Filter>" is left as is. setData only calls this method with a non-empty guide
        // word, so the empty branch is not reached from there.
        if (LText.empty(guideWord) || guideWord.contains(">")) {
            tvGuideWord.setTextOrDefault(guideWord, "筛选条件 >");
        } else {
            tvGuideWord.setTextOrDefault(guideWord + " >", "筛选条件 >");
        }
        // The whole ll_parent container is the click target, and it opens the banner's url.
        root.findViewById(ResourceIds.BossIdRes.ll_parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolHandler protocolHandler = new ProtocolHandler(getContext(), response.url);
                protocolHandler.handle();
            }
        });
    }
}
