/*
 * Builds the customer-service line for the account pages. The trailing phone number is an
 * underlined clickable span. Tapping it opens a confirmation dialog, and confirming asks
 * StringUtils2.callPhone to call the number.
 */
package com.mitera.bradelia.module.vip.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.StringUtils2;

public final class HotlineSpanFactory {

    public static SpannableString createHotlineSpan(Activity activity) {
        // phoneNumber is StringUtils2.normalize applied to the whole sentence, and it is the value
        // callPhone receives.
        final String phoneNumber = StringUtils2.normalize("如需购买年账号可联系客服 400-123-4567");
        final String src = "如需购买年账号可联系客服 400-123-4567";
        // Index 12 is just past the twelve-character lead-in, so the span covers the separating
        // space and the number through the end of the text.
        final int start = 12, end = src.length();

        SpannableString spannableString = new SpannableString(src);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new DialogUtils.DialogBuilder(activity)
                        .setDesc("是否拨打客服电话400-123-4567？")
                        .hideTitle()
                        .setNegativeAction("取消")
                        .setPositiveAction("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringUtils2.callPhone(activity, phoneNumber);
                            }
                        })
                        .build()
                        .show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the span keeps the text's own color rather than the link
                // color and only adds the underline.
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
