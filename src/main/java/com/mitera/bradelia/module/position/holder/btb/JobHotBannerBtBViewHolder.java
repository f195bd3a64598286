/*
 * Renders a job detail banner from a ServerJobHeadInfoBean and its job: a title, a description, an
 * icon, an action button, a tip text, a VIP watermark and a discount flag. The button's style is
 * decided first, from the job's review state and showType. Its visibility, label and click
 * listener are decided next, from url and suggestModifyStatus. The default text colors captured in
 * the constructor are restored for jobs that did not fail review, so a reused holder does not keep
 * a failure color.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobHotBannerInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerJobHeadInfoBean;

/**
 * B端职位详情页 - Banner ViewHolder
 */
public class JobHotBannerBtBViewHolder extends RecyclerView.ViewHolder {

  private SimpleDraweeView bannerIcon;
  private MTextView bannerTitle;
  private MTextView bannerDesc;
  private TextView actionButton;
  private ImageView vipWatermark;
  private TextView reducedPriceFlag;
  private TextView tipText;
  private ColorStateList buttonDefaultTextColors;

  public JobHotBannerBtBViewHolder(View itemView) {
    super(itemView);
    bannerIcon = itemView.findViewById(R.id.iv_banner_icon);
    bannerTitle = itemView.findViewById(R.id.tv_banner_title);
    bannerDesc = itemView.findViewById(R.id.tv_banner_desc);
    vipWatermark = itemView.findViewById(R.id.img_vip_watermark);
    actionButton = itemView.findViewById(R.id.txt_button);
    tipText = itemView.findViewById(R.id.txt_tip);
    reducedPriceFlag = itemView.findViewById(R.id.tv_reduced_price_flag);
    // Captured before any bind changes the color, so it can be restored later.
    buttonDefaultTextColors = actionButton.getTextColors();
  }

  /**
   * Returns with every view untouched if the info, its head bean or its job is null.
   */
  public void bind(JobHotBannerInfo jobHotBannerInfo, View.OnClickListener onClickListener) {
    if (jobHotBannerInfo == null || jobHotBannerInfo.headInfoBean == null || jobHotBannerInfo.job == null) {
      return;
    }

    ServerJobHeadInfoBean serverJobHeadInfoBean = jobHotBannerInfo.headInfoBean;
    JobBean jobBean = jobHotBannerInfo.job;

    if (jobBean.isPositionAuthenticatedFailed()) {
      // After a failed review without validation and with a positive suggestModifyStatus, the
      // value 1 gets a green bordered button and any other positive value a red filled one. Other
      // failed cases hide the button here, but a non-empty url below shows it again.
      if (jobBean.isPositionAuthenticatedFailedWithOutValidate() && serverJobHeadInfoBean.suggestModifyStatus > 0) {
        if (serverJobHeadInfoBean.suggestModifyStatus == 1) {
          actionButton.setText("");
          actionButton.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.app_green));
          actionButton.setBackgroundResource(R.drawable.bg_selector_green_button_border);
        } else {
          actionButton.setText("");
          actionButton.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.app_white));
          actionButton.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_red);
        }
      } else {
        actionButton.setVisibility(View.GONE);
      }
    } else {
      actionButton.setTextColor(buttonDefaultTextColors);
      // showType 1 is red, 3 is gray and any other value is green; the default label placed
      // between the cases still matches only unlisted values.
      switch (serverJobHeadInfoBean.showType) {
        case 1:
          actionButton.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_red);
          break;
        default:
          actionButton.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_green);
          break;
        case 3:
          actionButton.setBackgroundResource(R.drawable.shape_bg_job_detail_btn_gray);
          break;
      }
    }

    bannerTitle.setText(serverJobHeadInfoBean.title);
    bannerDesc.setText(serverJobHeadInfoBean.desc);

    if (!TextUtils.isEmpty(serverJobHeadInfoBean.imgUrl)) {
      bannerIcon.setImageURI(StringUtils2.toUri(serverJobHeadInfoBean.imgUrl));
    }

    // A non-empty url, or failing that a positive suggestModifyStatus, shows the button with
    // otherDesc as its label and hides the tip; this label replaces any text set in the review
    // branch above. Otherwise otherDesc goes to the tip and the button is hidden with its listener
    // removed. Example: an empty url with suggestModifyStatus 0 shows the tip.
    if (!TextUtils.isEmpty(serverJobHeadInfoBean.url)) {
      actionButton.setOnClickListener(onClickListener);
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setText(serverJobHeadInfoBean.otherDesc);
      tipText.setVisibility(View.GONE);
    } else {
      if (serverJobHeadInfoBean.suggestModifyStatus > 0) {
        actionButton.setOnClickListener(onClickListener);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(serverJobHeadInfoBean.otherDesc);
        tipText.setVisibility(View.GONE);
      } else {
        tipText.setText(serverJobHeadInfoBean.otherDesc);
        tipText.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);
      }
    }

    vipWatermark.setVisibility(serverJobHeadInfoBean.isVIPShow() ? View.VISIBLE : View.GONE);

    // The flag shows whenever discountDesc is non-empty; its text is not set here.
    setDiscountFlagVisible(!TextUtils.isEmpty(serverJobHeadInfoBean.discountDesc));
  }

  private void setDiscountFlagVisible(boolean visible) {
    reducedPriceFlag.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
