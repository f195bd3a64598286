/*
 * Renders the header of a home profile page from a GetGeekHomeProfileResponse: nickname, title,
 * signature, view count, personality tags and an optional "perfect info" card. canBind accepts
 * only that response type, and createHolder inflates item_home_header. On each bind, the Holder
 * decides whether the card is visible using three inputs: the current user's role and uid, the
 * HOME_PAGE_INIT_CARD flag read through SP, and data.isPerfect(). It then rebuilds the tag row and
 * sets the card's close and next-step handlers. Closing the card sets the flag to false so the
 * card stays hidden on later binds. The next-step handler sends analytics and asks the
 * TrendActionListener to refresh.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetGeekHomeProfileResponse;

public class HomeHeadRenderer extends AbsTrendRenderer {

    public HomeHeadRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * The view is inflated unattached, because RecyclerView attaches the item view itself.
     */
    public AbsHolder<GetGeekHomeProfileResponse> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_home_header, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof GetGeekHomeProfileResponse;
    }

    private class Holder extends AbsHolder<GetGeekHomeProfileResponse> {
        private final MTextView titleText;
        private final MTextView bossTitleText;
        private final FlexboxLayout labelsLayout;
        private final MTextView signatureText;
        private final ViewGroup signatureGroup;
        private final MTextView viewNumText;

        private final CardView perfectInfoCard;
        private final ImageView closeIcon;
        private final MTextView nextStepText;

        private final LinearLayout userInfoLayout;
        private final MTextView myTrendText;

        public Holder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tv);
            bossTitleText = itemView.findViewById(R.id.bossTitleText);
            labelsLayout = itemView.findViewById(R.id.labelsLayout);
            signatureText = itemView.findViewById(R.id.signature);
            signatureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureText.setMaxLines(Integer.MAX_VALUE);
                }
            });
            signatureGroup = itemView.findViewById(R.id.signatureGroup);
            viewNumText = itemView.findViewById(R.id.view_num);

            perfectInfoCard = itemView.findViewById(R.id.perfect_info_card);
            closeIcon = itemView.findViewById(R.id.iv_close);

            nextStepText = itemView.findViewById(R.id.tv_next_step);

            userInfoLayout = itemView.findViewById(R.id.user_info);
            myTrendText = itemView.findViewById(R.id.my_trend_tv);

        }


        @Override
        public void bind(final GetGeekHomeProfileResponse data) {
            super.bind(data);
            // The card can appear only when the viewer is a geek looking at their own profile (uid
            // equals data.geekId). It is then shown only if HOME_PAGE_INIT_CARD is still true (the
            // default) and the profile is not yet perfect; every other case hides it.
            if (!UserManager.isGeek() || UserManager.getUid() != data.geekId) {
                perfectInfoCard.setVisibility(View.GONE);
            } else if (SP.get().getBoolean("HOME_PAGE_INIT_CARD", true)) {
                perfectInfoCard.setVisibility(data.isPerfect() ? View.GONE : View.VISIBLE);
            } else {
                perfectInfoCard.setVisibility(View.GONE);
            }

            titleText.setText(data.getNickname());
            bossTitleText.setText(data.getGeekTitle());


            // The signature text is written only when it is non-empty. When it is empty, the whole
            // group is hidden instead, so any earlier text is never shown.
            if (TextUtils.isEmpty(data.getSignIntroduce())) {
                signatureGroup.setVisibility(View.GONE);
            } else {
                signatureGroup.setVisibility(View.VISIBLE);
                signatureText.setText(data.getSignIntroduce());
            }
            viewNumText.setText(data.getViewNumber() + "");

            // Tag views from the previous bind are removed first, because the holder is reused.
            labelsLayout.removeAllViews();

            // 添加个性标签
            if (!TextUtils.isEmpty(data.getPersonalityLabels())) {
                // This splits on "#&#" the same way HeaderRenderer does. Arrays.asList returns a
                // fixed-size view of the array, which is fine here because the list is only
                // iterated. A value made only of separators yields zero parts and hides the row.
                List<String> list = Arrays.asList(data.getPersonalityLabels().split("#&#"));
                if (LList.getCount(list) == 0) {
                    labelsLayout.setVisibility(View.GONE);
                } else {
                    for (String label : list) {
                        MTextView textView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag2, labelsLayout, false);
                        textView.setText(label);
                        labelsLayout.addView(textView);
                    }
                    labelsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                labelsLayout.setVisibility(View.GONE);
            }

            // The click handlers are replaced on every bind. Closing writes false to
            // HOME_PAGE_INIT_CARD, and the visibility check at the top of bind reads that value,
            // so the card stays hidden on every later bind.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    perfectInfoCard.setVisibility(View.GONE);
                    SP.get().putBoolean("HOME_PAGE_INIT_CARD", false);
                    AnalyticsTracker.create()
                            .setAction("profile-edit")
                            .put("", "0")
                            .send();
                }
            });

            nextStepText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create()
                            .setAction("profile-edit")
                            .put("", "2")
                            .send();
                    ((TrendActionListener) getListener()).onRefresh2();
                }
            });


            // The trend label's visibility follows data.showMyTrendTv and is set on every bind, so
            // a recycled row does not keep the previous state.
            myTrendText.setVisibility(!data.showMyTrendTv ? View.GONE : View.VISIBLE);
            myTrendText.setText(UserManager.getUid() == data.geekId ? "" : "");


        }
    }

}
