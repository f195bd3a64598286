/*
 * Builds the footer under the position form. On step 1 it hides the tip line and shows an
 * agreement notice. The notice's linked part is green with no underline and opens
 * ApiUrls.jobIntroducePage when tapped. On other steps the tip shows and the notice is hidden.
 * buildAgreementText joins three strings into that notice and puts both spans over the middle one.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionFooterEntity;

public class PositionFooterProvider extends PositionBaseAdapter<PositionFooterEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.view_footer_job_modify_new_gray;
    }

    @Override
    public int getItemType() {
        return 21;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionFooterEntity entity, int position) {
        MTextView tvTip = holder.getView(ResourceIds.id.tv_tip);
        MTextView tvProtocol = holder.getView(ResourceIds.id.tv_protocol);

        boolean visible = entity.currentStep == 1;

        tvTip.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvProtocol.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            // A ClickableSpan only gets taps when its TextView uses LinkMovementMethod, so this is
            // set together with the spanned text.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(buildAgreementText());
        }
    }

    private SpannableStringBuilder buildAgreementText() {
        String text1 = "发布职位即表示同意遵守"; // 11
        String text2 = "";
        String text3 = "，如违反规则将可能导致您的账号被锁定";

        // The notice is text1, then text2 as the linked range, then text3. startIndex is text1's
        // length (11, per the note) and endIndex adds text2's length, so both spans cover exactly
        // text2's characters.
        String string = text1 + text2 + text3;
        int startIndex = text1.length();
        int endIndex = (text1 + text2).length();

        final SpannableStringBuilder style = new SpannableStringBuilder(string);

        //部分文字添加超链接
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green_dark)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans use INCLUSIVE_EXCLUSIVE bounds. Text inserted at the start of the range would
        // take the styling; text inserted at its end would not.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                ((TextView) tv).setHighlightColor(Color.TRANSPARENT);//防止点击后背景高亮
                SingleWebPageActivity.show(ApiUrls.jobIntroducePage);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉超链接下划线
                // The super call first applies the paint's default link color and underline. The
                // next two lines override both, so the text keeps the same green as the
                // ForegroundColorSpan.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.app_green_dark));
            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return style;
    }

}
