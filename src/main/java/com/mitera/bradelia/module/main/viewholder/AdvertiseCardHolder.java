/*
 * Binds one image view and one close button for two kinds of card. A plain advertisement is sized
 * to the full display width with a 25:60 height. An F2 entry card takes its height from a server
 * ratio and adds a click action and an optional close button. Both bind methods do nothing for a
 * null bean or an empty image URL, leaving the view's previous size and image.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerF2EntryCardBean;

public class AdvertiseCardHolder {

    private SimpleDraweeView adImage;
    private ImageView closeButton;

    public AdvertiseCardHolder(View itemView) {
        adImage = itemView.findViewById(R.id.iv_advertisement);
        closeButton = itemView.findViewById(R.id.iv_close);
    }

    public void bindAdvertise(ServerAdvertiseBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.img)) {
            float adWidth = App.get().getDisplayWidth();
            // Height is width / 60 * 25, so a 1080 px wide display gives a 450 px tall image.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) adWidth, (int) ((adWidth / 60.0f) * 25));
            adImage.setLayoutParams(params);
            adImage.setImageURI(StringUtils2.toUri(bean.img));
        }
    }

    public void bindEntryCard(ServerF2EntryCardBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.headUrl)) {
            float adWidth = App.get().getDisplayWidth();
            // ratio is height over width: 1080 px wide with ratio 0.5 gives 540 px, and a zero
            // ratio gives zero height.
            float adHeight = adWidth * bean.ratio;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) adWidth, (int) adHeight);
            adImage.setLayoutParams(params);
            adImage.setImageURI(StringUtils2.toUri(bean.headUrl));
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens jumpUrl through ProtocolHandler, then logs the click with the card
                    // type as the "p" value.
                    new ProtocolHandler(view.getContext(), bean.jumpUrl).handle();
                    AnalyticsTracker.create().setAction("item-scene-click").put("p", String.valueOf(bean.type)).send();
                }
            });
            // Only closeTag 1 shows the close button; any other value hides it, so a reused view
            // does not keep a previous card's button.
            if (bean.closeTag == 1) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.create().setAction("click-remove-recommendation").send();
                        // The card is not hidden here; closing only sends
                        // RECEIVER_CLOSE_GEEK_SCENE_CARD and leaves the removal to whatever
                        // receives that broadcast.
                        Intent intent = new Intent(AppConstants.RECEIVER_CLOSE_GEEK_SCENE_CARD);
                        BroadcastUtils.sendBroadcast(App.get().getContext(), intent);
                    }
                });
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }
}
