/*
 * Shows the company card of a job detail page and opens the company page when the card is tapped.
 * bind takes the boss user and the job detail from a JobComInfo and picks one of two sources: a
 * proxy job reads the job's AgentCompanyBean, and any other job reads the first brand in the
 * boss's brand list. The same choice is captured in the click listener and passed to
 * openCompanyPage, which launches CompanyBrandTracker with the matching brand id. setItemVisible
 * collapses the whole row when a proxy job carries no agent company.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.List;

import net.bradelia.api.bean.AgentCompanyBean;

/**
 * B端职位详情页 - 公司信息 ViewHolder
 */
public class JobComInfoBtBViewHolder extends RecyclerView.ViewHolder {

  private SimpleDraweeView logoImage;
  private MTextView companyNameText;
  private MTextView companyInfoText;
  private ConstraintLayout companyCard;

  public JobComInfoBtBViewHolder(View itemView) {
    super(itemView);
    companyCard = itemView.findViewById(R.id.cl_com);
    logoImage = itemView.findViewById(R.id.iv_logo);
    companyNameText = itemView.findViewById(R.id.tv_com_name);
    companyInfoText = itemView.findViewById(R.id.tv_com_info);
  }

  /**
   * Hiding sets visibility to GONE and the layout size to 0x0, so the RecyclerView row takes no
   * space. Showing restores WRAP_CONTENT height and MATCH_PARENT width. The cast assumes the
   * item's layout params are RecyclerView.LayoutParams.
   */
  public void setItemVisible(boolean visible) {
    RecyclerView.LayoutParams params =
        (RecyclerView.LayoutParams) itemView.getLayoutParams();
    if (visible) {
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      itemView.setVisibility(View.VISIBLE);
    } else {
      itemView.setVisibility(View.GONE);
      params.height = 0;
      params.width = 0;
    }
    // Setting the params again makes the view request a new layout with the changed size.
    itemView.setLayoutParams(params);
  }

  public void bind(Activity activity, JobComInfo jobComInfo, String from) {
    UserBean bossUser = jobComInfo.user;
    JobDetailBean jobDetailBean = jobComInfo.jobDetail;

    // Returns before touching any view, so the text, logo and click listener from the last
    // successful bind stay in place.
    if (bossUser == null || bossUser.bossInfo == null || jobDetailBean == null) {
      return;
    }

    AgentCompanyBean agentCompanyBean = null;
    boolean isProxyJob = false;
    // A null job is treated as a normal, non-proxy job with no agent company.
    if (jobDetailBean.job != null) {
      isProxyJob = jobDetailBean.job.isProxyJob();
      agentCompanyBean = jobDetailBean.job.brand;
    }

    if (isProxyJob) {
      if (agentCompanyBean != null) {
        // 融资阶段 公司规模 行业
        String companyDesc = StringUtils2.join(
            "",
            agentCompanyBean.stageName,
            agentCompanyBean.scaleName,
            agentCompanyBean.industryName
        );
        companyInfoText.setText(companyDesc);
        companyNameText.setText(agentCompanyBean.name);
        if (!TextUtils.isEmpty(agentCompanyBean.logo)) {
          logoImage.setImageURI(StringUtils2.toUri(agentCompanyBean.logo));
        }
      } else {
        // A proxy job without agent company data collapses the row instead of showing it empty.
        // Nothing in bind makes the row visible again, so a reused holder stays collapsed until
        // setItemVisible(true) is called.
        setItemVisible(false);
      }
    } else {
      // A missing first brand leaves the card texts unchanged; the null check below covers that
      // case.
      BrandInfoBean brandInfoBean = LList.getElement(
          bossUser.bossInfo.brandList, 0);
      if (brandInfoBean != null) {
        StringBuilder sb = new StringBuilder();
        // 融资阶段
        if (!TextUtils.isEmpty(brandInfoBean.stageName)) {
          sb.append(brandInfoBean.stageName);
          sb.append("");
        }
        if (!TextUtils.isEmpty(brandInfoBean.brandScaleName)) {
          sb.append(brandInfoBean.brandScaleName);
          sb.append("");
        }

        // A single industry name takes precedence; the multi-industry list is used only when
        // industryName is empty, and each item is followed by a space.
        if (!TextUtils.isEmpty(brandInfoBean.industryName)) {
          sb.append(brandInfoBean.industryName);
          sb.append("");
        } else if (brandInfoBean.multiIndustryName != null) {
          List<String> multiIndustryName = brandInfoBean.multiIndustryName;
          StringBuilder sb2 = new StringBuilder();
          for (String item : multiIndustryName) {
            sb2.append(item);
            sb2.append(" ");
          }

          if (!TextUtils.isEmpty(sb2.toString())) {
            // One industry stays on the same line, while two or more start on a new line after the
            // stage and scale text. Example: the list [A, B] appends a newline and then "A B ".
            if (LList.getCount(multiIndustryName) <= 1) {
              sb.append(sb2.toString());
              sb.append("");
            } else {
              sb.append("\n");
              sb.append(sb2.toString());
              sb.append("");
            }
          }
        }

        if (sb.length() > 1) {
          sb.deleteCharAt(sb.length() - 2);
        }

        companyInfoText.setText(sb.toString());
        companyNameText.setText(brandInfoBean.brandName);
        if (!LText.empty(brandInfoBean.brandLogo)) {
          logoImage.setImageURI(StringUtils2.toUri(brandInfoBean.brandLogo));
        }
      }
    }

    // These are copied into effectively final locals so the anonymous listener can capture them;
    // the values are fixed at bind time.
    boolean finalIsProxyJob = isProxyJob;
    AgentCompanyBean finalAgentCompanyBean = agentCompanyBean;
    companyCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openCompanyPage(activity, bossUser, finalIsProxyJob, finalAgentCompanyBean, from);
      }
    });
  }

  /**
   * The proxy branch needs only the agent company. The normal branch reads the first brand again
   * and lets the user in only when the boss's certification passes the check below.
   */
  private void openCompanyPage(Activity activity, UserBean bossUser, boolean isProxyJob, AgentCompanyBean agentCompanyBean, String from) {
    // 代招职位
    if (isProxyJob) {
      if (agentCompanyBean != null) {
        CompanyBrandTracker.builder()
            .setBrandId(agentCompanyBean.brandId)
            .setSource(5)
            .setEntryType(6)
            .setFrom(from)
            .setContext(activity)
            .launch();
      }
    } else { // 普通职位
      final BrandInfoBean brandInfoBean = LList.getElement(bossUser.bossInfo.brandList, 0);
      // Only a certification value of 3 lets the page open; any other value shows a toast and
      // returns without launching.
      if (bossUser.bossInfo != null && bossUser.bossInfo.certification != 3) {
        T.ss("您还未认证，认证后可进入公司主页");
        return;
      }
      // With no first brand, the tap does nothing after the certification check.
      if (brandInfoBean != null) {
        CompanyBrandTracker.builder()
            .setBrandId(brandInfoBean.brandId)
            .setLid(brandInfoBean.lid)
            .setSource(3)
            .setEntryType(6)
            .setFrom(from)
            .setContext(activity)
            .launch();
      }
    }
  }
}
