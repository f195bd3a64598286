/*
 * Fills a reused gift item view from a GiftBean with sender, image, and name plus count, and
 * supplies the gift widget with its entry animation and a way to copy gifts. isSameGift matches
 * two gifts when both gift id and user id are equal. The stored context is used only to build
 * animations through GiftAnimationUtil.
 */
package com.mitera.bradelia.live.geek.audience.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.widget.giftwidget.GiftAnimationUtil;
import com.mitera.bradelia.live.widget.giftwidget.GiftViewHandler;
import com.mitera.bradelia.utils.AppContext;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

public class GiftViewBinder implements GiftViewHandler<GiftBean> {

    private Context context;

    public GiftViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public View bindGiftView(View itemView, GiftBean gift) {

        MTextView tvGiftOwner = itemView.findViewById(R.id.tv_gift_owner);
        SimpleDraweeView sdvLiveGift = itemView.findViewById(R.id.sdv_live_gift);
        MTextView tvLiveGiftName = itemView.findViewById(R.id.tv_gift_name);

        String userName = gift.userName;
        // The sender line is the user name followed by a fixed suffix; a null name is concatenated
        // as "null".
        tvGiftOwner.setText(userName + "送出了", View.GONE);
        String imgUrl = gift.tinyUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // With no URL the reused view is cleared of its previous image.
            sdvLiveGift.setImageURI(Uri.parse(imgUrl));
        } else {
            sdvLiveGift.setImageURI((Uri) null);
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(gift.name);
        // The shown count is the sent size plus giftCount, raised to at least 1: sizes 2 and 3
        // show " x5", while 0 and 0 show " x1".
        int recordSize = gift.getTheSendGiftSize();
        int remarkSize = gift.giftCount;
        int showSize = recordSize + remarkSize;
        if (showSize <= 0) showSize = 1;
        spb.append(" x" + showSize);
        // The span starts after the name and " x", so only the digits are enlarged to 20dp: for
        // "Rose x5" it covers index 6 to 7.
        spb.setSpan(new AbsoluteSizeSpan(Scale.dip2px(AppContext.getContext(), 20)), gift.name.length() + 2, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLiveGiftName.setText(spb, View.GONE);
        return itemView;
    }

    @Override
    public void onGiftAdded(GiftBean gift) {

    }

    @Override
    public void onGiftRemoved(GiftBean gift) {

    }

    @Override
    public void playAnimation(View giftView) {
        Animation animation = GiftAnimationUtil.createGiftAnimation(context);
        // A tension of 1 lets the view pass its end state slightly before settling back.
        animation.setInterpolator(new OvershootInterpolator(1f));
        giftView.startAnimation(animation);
    }

    @Override
    public AnimationSet createAnimationSet() {
        return GiftAnimationUtil.createGiftAnimationSet(context);
    }

    @Override
    public boolean isSameGift(GiftBean gift1, GiftBean gift2) {
        return gift1.getTheGiftId() == gift2.getTheGiftId() && gift1.getTheUserId() == gift2.getTheUserId();
    }

    @Override
    public GiftBean cloneGift(GiftBean gift) {
        // Callers receive null if the bean refuses to clone, so the result must be checked.
        try
        {
            return (GiftBean)gift.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
