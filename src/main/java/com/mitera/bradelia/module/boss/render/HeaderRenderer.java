/*
 * Renders the profile header card for a HeaderItemModel2 row in a renderer-based RecyclerView
 * list. isMatch accepts only HeaderItemModel2 items, and createHolder inflates item_boss_header2
 * into the inner Holder. The Holder looks up its views and sets its click handlers once, in its
 * constructor. setData then fills in the name, title, view count and personality tags on each
 * bind. It also decides which of the edit controls, tag row, signature and second divider to show,
 * based on the bound data, the signed-in user and the listener's preview and info-section flags.
 * Clicks either forward to the listener from getListener() or send an analytics event.
 */
package com.mitera.bradelia.module.boss.render;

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
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.HeaderItemModel2;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeaderRenderer extends AbsBossInfoRenderer {
    protected HeaderRenderer() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; attaching it here
     * as well would fail.
     */
    public AbsBossInfoHolder<HeaderItemModel2> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_boss_header2, parent, false));
    }

    @Override
    public boolean isMatch(ListItemModel item) {
        return item instanceof HeaderItemModel2;
    }

    /**
     * The constructor caches the view references and sets the click handlers once, so later
     * rebinds only update content and visibility.
     */
    private class Holder extends AbsBossInfoHolder<HeaderItemModel2> {

        private final MTextView viewNumText;
        private final MTextView titleText;
        private final MTextView bossTitleText;
        private final View dividerLine;
        private final LinearLayout tagAndSigLayout;
        private final ImageView editButton;
        private final FlexboxLayout labelsLayout;
        private final MTextView signatureText;
        private final ViewGroup signatureGroup;

        private final CardView perfectInfoCard;
        private final ImageView closeIcon;
        private final MTextView nextStepText;
        private final View secondDividerLine;

        public Holder(View itemView) {
            super(itemView);
            viewNumText = itemView.findViewById(R.id.view_num);
            titleText = itemView.findViewById(R.id.title_tv);
            bossTitleText = itemView.findViewById(R.id.bossTitleText);
            dividerLine = itemView.findViewById(R.id.dividerView);
            tagAndSigLayout = itemView.findViewById(R.id.tagAndSigTitle);
            editButton = itemView.findViewById(R.id.editButton);
            labelsLayout = itemView.findViewById(R.id.labelsLayout);
            signatureText = itemView.findViewById(R.id.signature);
            signatureGroup = itemView.findViewById(R.id.signatureGroup);
            // Tapping the signature removes the line cap so the full text shows. setData never
            // resets maxLines, so a reused holder keeps the signature expanded.
            signatureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signatureText.setMaxLines(Integer.MAX_VALUE);
                }
            });
            perfectInfoCard = itemView.findViewById(R.id.perfect_info_card);
            closeIcon = itemView.findViewById(R.id.iv_close);

            nextStepText = itemView.findViewById(R.id.tv_next_step);

            secondDividerLine = itemView.findViewById(R.id.dividerView2);


            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is set once but reads getData() at click time, so it always
                    // passes the labels and signature of the row that is currently bound.
                    getListener().onEditLabels(getData().labels, getData().signIntroduce);
                }
            });

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden right away. The close flag is stored under a key that
                    // ends with the value of UserManager.getUserRole().get(), so each role keeps
                    // its own flag.
                    perfectInfoCard.setVisibility(View.GONE);
                    SP.get().putBoolean("key_close_perfect_hint" + UserManager.getUserRole().get(), true);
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
                    // The analytics event is sent before the listener is asked to refresh, so the
                    // event is recorded even if the refresh rebuilds the list.
                    getListener().onRefresh2();
                }
            });
        }


        @Override
        public void setData(HeaderItemModel2 data) {
            super.setData(data);
            // A negative view count is shown as zero. For example, -5 displays "0" and 120
            // displays "120".
            long viewNum = data.viewNumber;
            if (viewNum < 0) {
                viewNum = 0L;
            }
            viewNumText.setText(viewNum + "");
            titleText.setText(data.name);
            bossTitleText.setText(StringUtils2.join("", data.brandName, data.title));
            // A resource id of 0 clears the end drawable, so a recycled row for an uncertified
            // user does not keep the VIP icon from an earlier bind.
            bossTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.certification ? R.drawable.ic_vip : 0, 0);
            // The tag-and-signature edit row shows only when all three hold: the current user is a
            // boss whose uid equals data.userId, the listener is not in preview mode, and the info
            // section is shown.
            boolean isSelf = UserManager.isBoss() && UserManager.getUid() == data.userId;
            tagAndSigLayout.setVisibility(!isSelf || getListener().isPreviewMode() || !getListener().isShowInfoSection() ? View.GONE : View.VISIBLE);
            dividerLine.setVisibility(!getListener().isShowInfoSection() ? View.GONE : View.VISIBLE);
            // The holder is reused, so old tag views must be removed first; otherwise each bind
            // would add more tags to the ones already there.
            labelsLayout.removeAllViews();
            String labelsStr = data.labels;

            // 添加个性标签
            if (!TextUtils.isEmpty(labelsStr)) {
                // The labels are split on the "#&#" separator. For example, "calm#&#driven" gives
                // two tags. A string made only of the separator gives zero parts, because split
                // drops trailing empty strings, and that case hides the row below.
                List<String> list = new ArrayList<>(Arrays.asList(labelsStr.split("#&#")));
                if (LList.getCount(list) == 0) {
                    labelsLayout.setVisibility(View.GONE);
                } else {
                    labelsLayout.setVisibility(View.VISIBLE);
                    for (String label : list) {
                        // The tag is inflated with labelsLayout as its parent so it gets the right
                        // layout params, but with attach set to false so that addView attaches it
                        // exactly once.
                        MTextView textView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_my_personality_tag2, labelsLayout, false);
                        textView.setText(label);
                        labelsLayout.addView(textView);
                    }
                }
            } else {
                labelsLayout.setVisibility(View.GONE);
            }


            // 个人签名
            signatureText.setText(data.signIntroduce);

            // The signature group is hidden when signIntroduce is null or empty; otherwise the
            // text set just above is shown.
            signatureGroup.setVisibility(TextUtils.isEmpty(data.signIntroduce) ? View.GONE : View.VISIBLE);

            // The second divider shows if any of the tags, the perfect-info card or the signature
            // is visible. setData never sets the card's visibility itself, so the card's current
            // state comes from the layout or from an earlier close tap.
            boolean show = labelsLayout.getVisibility() != View.GONE || perfectInfoCard.getVisibility() != View.GONE || signatureGroup.getVisibility() != View.GONE;
            secondDividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
