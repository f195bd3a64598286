/*
 * Shows a group member's profile card as a vertical list of card beans that GroupUserCardBuilder
 * builds from a GetGroupMemberInfoResponse's member, its jobs and a height value. Each bean
 * carries its own viewType. onCreateViewHolder maps 0 to 3 to the info, introduction, post-job
 * title and post-job holders, 99 to a shimmer loading row and 100 to a blank 50dp spacer, and
 * gives any other type a bare empty View. Data is bound only for types 0, 1 and 3. updateCards
 * does not notify the adapter, so a later refresh is the caller's job.
 */
package com.mitera.bradelia.module.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.group.bean.GroupUserCardBaseBean;
import com.mitera.bradelia.module.group.bean.GroupUserCardInfo;
import com.mitera.bradelia.module.group.bean.GroupUserCardIntro;
import com.mitera.bradelia.module.group.bean.GroupUserCardPostJob;
import com.mitera.bradelia.module.group.chat.GroupUserCardBuilder;
import com.mitera.bradelia.module.group.holder.UserCardInfoViewHolder;
import com.mitera.bradelia.module.group.holder.UserCardIntroViewHolder;
import com.mitera.bradelia.module.group.holder.UserCardPostJobTitleViewHolder;
import com.mitera.bradelia.module.group.holder.UserCardPostJobViewHolder;
import com.mitera.bradelia.module.resume.holder.ShimmerEffectViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGroupMemberInfoResponse;

/**
 * 用户卡片
 */
public class GroupChatUserCardAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Final and refilled in place by updateCards, so the adapter always reads the same list
     * instance.
     */
    private final List<GroupUserCardBaseBean> userCards = new ArrayList<>();

    public GroupChatUserCardAdapter(Activity activity, GetGroupMemberInfoResponse response, int height) {
        this.activity = activity;
        updateCards(response, height);
    }

    /**
     * Clears the list first, so a null response, or a builder result that LList.isNull rejects,
     * leaves no cards at all.
     */
    public void updateCards(GetGroupMemberInfoResponse response, int height) {
        userCards.clear();
        if (response != null) {
            List<GroupUserCardBaseBean> cards = GroupUserCardBuilder.buildCards(response.member, response.jobs, height);
            if (!LList.isNull(cards)) {
                userCards.addAll(cards);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        GroupUserCardBaseBean item = getCard(position);
        if (item == null) {
            // A position with no card reports 101, which matches no branch in onCreateViewHolder
            // and so gets the plain empty view.
            return 101;
        }
        return item.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numeric types must agree with the viewType values GroupUserCardBuilder assigns to
        // its beans.
        if (viewType == 0) {
            View itemInfo = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_user_card_info, parent, false);
            return new UserCardInfoViewHolder(itemInfo);
        }

        if (viewType == 1) {
            View itemIntroduce = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_user_card_introduction, parent, false);
            return new UserCardIntroViewHolder(itemIntroduce);
        }

        if (viewType == 2) {
            View itemPostJobTitle = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_user_card_post_job_title, parent, false);
            return new UserCardPostJobTitleViewHolder(itemPostJobTitle);
        }

        if (viewType == 3) {
            View itemPostJob = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_user_card_post_job, parent, false);
            return new UserCardPostJobViewHolder(itemPostJob);
        }

        if (viewType == 99) {
            View loadingView = LayoutInflater.from(activity).inflate(R.layout.item_shimmer_effect_loading_view, parent, false);
            return new ShimmerEffectViewHolder(loadingView);
        }

        if (viewType == 100) {
            View emptyView = new View(activity);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , Scale.dip2px(activity, 50)));
            return new EmptyViewHolder(emptyView);
        }

        // Fallback for type 101 and for any type not listed above, giving a view with no content.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the card rather than read from the holder, so both the type
        // and the holder class must agree before binding.
        int itemViewType = getItemViewType(position);
        GroupUserCardBaseBean card = getCard(position);
        // Each branch checks the type, the holder class and the bean class. A bean whose viewType
        // does not match its class is left unbound instead of causing a ClassCastException.
        if (itemViewType == 0
                && holder instanceof UserCardInfoViewHolder
                && card instanceof GroupUserCardInfo) {
            UserCardInfoViewHolder infoViewHolder = (UserCardInfoViewHolder) holder;
            GroupUserCardInfo info = (GroupUserCardInfo) card;
            infoViewHolder.bind(info);
        } else if (itemViewType == 1
                && holder instanceof UserCardIntroViewHolder
                && card instanceof GroupUserCardIntro) {
            UserCardIntroViewHolder introViewHolder = (UserCardIntroViewHolder) holder;
            GroupUserCardIntro info = (GroupUserCardIntro) card;
            introViewHolder.bind(info);
        } else if (itemViewType == 3
                && holder instanceof UserCardPostJobViewHolder
                && card instanceof GroupUserCardPostJob) {
            UserCardPostJobViewHolder postJobViewHolder = (UserCardPostJobViewHolder) holder;
            GroupUserCardPostJob info = (GroupUserCardPostJob) card;
            // Types 2, 99 and 100 and the fallback have no branch; their layouts are shown as
            // inflated.
            postJobViewHolder.bind(info);
        }
    }

    private GroupUserCardBaseBean getCard(int position) {
        return LList.getElement(userCards, position);
    }

    @Override
    public int getItemCount() {
        // LList.getCount supplies the row count from the card list.
        return LList.getCount(userCards);
    }
}
