/*
 * Shows a company introduction row made of a title, a collapsible intro text and a flex row of
 * benefit tags split from the advantageBTB string. The intro is limited to six lines until the
 * user expands it. The expanded state lives in a holder field that the text view's expand listener
 * updates, so rebinding the same holder keeps the text open.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

/**
 * B端职位详情页 - 公司介绍 ViewHolder
 */
public class JobComIntroduceBtBViewHolder extends RecyclerView.ViewHolder {

  private MTextView introTitleText;
  private FlexboxLayout tagsLayout;
  private CollapseTextView2 introText;
  /**
   * Starts false and changes only through the expand listener; bind does not reset it.
   */
  private boolean isExpanded;

  public JobComIntroduceBtBViewHolder(View itemView) {
    super(itemView);
    introTitleText = itemView.findViewById(R.id.tv_com_title);
    tagsLayout = itemView.findViewById(R.id.flexboxLayout);
    introText = itemView.findViewById(R.id.tv_com_introduction);
  }

  public void bind(Activity activity, JobComIntroInfo jobComIntroInfo) {
    String companyIntro = jobComIntroInfo.introduction;

    // 标题
    String descTitle = jobComIntroInfo.isHunter ? "" : "";
    introTitleText.setText(descTitle);

    // 介绍
    if (TextUtils.isEmpty(companyIntro)) {
      introText.setVisibility(View.GONE);
    } else {
      // Text width is the display width minus 24dp twice. Example: a 1080px screen at density 3
      // gives 1080 - 144 = 936px.
      int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 24 * 2);
      introText.setExpandText("");
      introText.initWidth(width);
      // Shows six lines until the text is expanded, and then unlimited lines.
      introText.setMaxLines(isExpanded ? Integer.MAX_VALUE : 6);
      introText.setCloseText(companyIntro);
      introText.setMovementMethod(LinkMovementMethod.getInstance());
      introText.setOnTextExpandListener(new CollapseTextView2.OnTextExpandListener() {
        @Override
        public void onTextExpand(boolean expand) {
          isExpanded = expand;
        }
      });
    }

    // 福利标签
    if (TextUtils.isEmpty(jobComIntroInfo.advantageBTB)) {
      tagsLayout.setVisibility(View.GONE);
    } else {
      tagsLayout.setVisibility(View.VISIBLE);
      // Cleared before adding, so tags from an earlier bind are not duplicated.
      tagsLayout.removeAllViews();

      for (String tag : StringUtils2.splitToList(jobComIntroInfo.advantageBTB)) {
        // Empty pieces from the split are skipped, so no blank chips are added.
        if (TextUtils.isEmpty(tag)) {
          continue;
        }

        MTextView benefitText = createTagView(activity, tag);
        tagsLayout.addView(benefitText);
      }
    }
  }

  /**
   * Builds one tag chip with 6dp horizontal and 3dp vertical padding, a single line of 12dp text
   * and a gray background.
   */
  private MTextView createTagView(Activity context, String name) {
    int horizontal = Scale.dip2px(context, 6);
    int vertical = Scale.dip2px(context, 3);

    MTextView textView = new MTextView(context);
    textView.setText(name);
    textView.setPadding(horizontal, vertical, horizontal, vertical);
    textView.setGravity(Gravity.CENTER);
    textView.setSingleLine();
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    textView.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
    textView.setBackgroundResource(R.drawable.bg_f1_match_word_gray);
    return textView;
  }
}
