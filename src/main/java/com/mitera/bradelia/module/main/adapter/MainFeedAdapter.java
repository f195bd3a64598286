/*
 * Drives a feed ListView that mixes candidate cards with ads, satisfaction surveys, new-candidate
 * cards, search guides, scene cards, candidate lists and a preference trait card. getItemViewType
 * picks one of eleven types from each item's class plus cardStyle, newStyle and prolongType.
 * getView reuses or inflates a tagged holder for that type and binds the item. Listener and style
 * fields are read at bind or click time, so setters may run before or after binding. The
 * constructor and setItems record the twentieth candidate card's geekId, and binding that card
 * calls the refresh listener.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.data.user.JobPreferenceData;
import com.mitera.bradelia.module.main.listener.GeekCardClickListener;
import com.mitera.bradelia.module.main.listener.GeekCardRefreshListener;
import com.mitera.bradelia.module.main.listener.JobDelayClickListener;
import com.mitera.bradelia.module.main.viewholder.AdvertiseCardHolder;
import com.mitera.bradelia.module.main.viewholder.GeekCardHolder;
import com.mitera.bradelia.module.main.viewholder.GeekF1CardHolder;
import com.mitera.bradelia.module.main.viewholder.GeekListCardHolder;
import com.mitera.bradelia.module.main.viewholder.JobSatisfactionHolder;
import com.mitera.bradelia.module.main.viewholder.JobSceneCardHolder;
import com.mitera.bradelia.module.main.viewholder.JobTraitCardHolder;
import com.mitera.bradelia.module.main.viewholder.NewGeekCardViewHolder;
import com.mitera.bradelia.module.main.viewholder.SceneCardHolder;
import com.mitera.bradelia.module.main.viewholder.SceneSubCardHolder;
import com.mitera.bradelia.module.main.viewholder.SearchGuideCardHolder;
import com.zalsara.lbase.util.LList;

import java.util.Iterator;
import java.util.List;

import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.GetSceneCardResponse;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerJobTraitCardBean;
import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.api.bean.ServerSearchGuideCardBean;

public class MainFeedAdapter extends BaseAdapter {

    /**
     * When this is 1, candidate cards get type 5 and are bound by GeekF1CardHolder; any other
     * value gives type 0. It is read in getItemViewType, so a change only affects views bound
     * afterwards.
     */
    private int cardStyle;
    /**
     * Passed to GeekF1CardHolder.bindCard, so it only affects type 5 cards.
     */
    private int listStyle;

    // 虚拟电话所有listener
    private GeekCardClickListener virtualCallListener;
    // 卡片刷新listener
    private GeekCardRefreshListener geekCardRefreshListener;
    // 招聘期延期点击listener
    private JobDelayClickListener jobDelayListener;
    // 求职满意度所有点击事件listener
    private JobSatisfactionClickListener jobSatisfactionListener;
    // 新牛人卡片点击listener
    private NewGeekCardClickListener newGeekCardClickListener;
    // 高级搜索引导引导点击事件listener
    private AdvancedSearchGuideClickListener advancedSearchGuideListener;
    // 职位偏好trait卡片关闭事件listener
    private TraitCardCloseListener traitCardCloseListener;

    private Context context;
    /**
     * Held by reference, not copied, so removeTraitCard also removes the card from the caller's
     * list.
     */
    private List<Object> items;
    // 第20张牛人卡片的geekId，该卡片展示时通知刷新
    private long anchorGeekId;

    /**
     * The adapter never calls these itself; it passes the listener to JobSatisfactionHolder.bind
     * for every satisfaction card.
     */
    public interface JobSatisfactionClickListener {
        // item 点击
        void onItemClick(ServerJobSatisfactionBean bean);

        // item 选中
        void onItemSelect(ServerJobSatisfactionBean bean);

        // item dismiss
        void onItemDismiss(ServerJobSatisfactionBean bean);
    }

    // 新牛人卡片点击
    public interface NewGeekCardClickListener {
        void onNewGeekCardClick(BossF1GetNewGeekCardResponse response);
    }

    // 高级搜索引导点击事件，包括关键词点击事件 和 高级搜索点击事件
    public interface AdvancedSearchGuideClickListener {
        // 关键词点击
        void onSearchGuideKeyword(String keyword);

        // 高级搜索
        void onSearchGuideAction();
    }

    // 职位偏好trait卡片关闭事件listener
    public interface TraitCardCloseListener {
        void onTraitCardClosed();
    }

    public void setOnTraitCardCloseListener(TraitCardCloseListener listener) {
        this.traitCardCloseListener = listener;
    }
    

    public void setJobDelayListener(JobDelayClickListener listener) {
        jobDelayListener = listener;
    }

    /**
     * Takes effect at the next getItemViewType call; no redraw is requested here.
     */
    public void setCardStyle(int style) {
        this.cardStyle = style;
    }

    public void setListStyle(int liststyle) {
        this.listStyle = liststyle;
    }

    // 新牛人卡片点击
    public void setOnNewGeekCardClickListener(NewGeekCardClickListener listener) {
        this.newGeekCardClickListener = listener;
    }

    public void setJobSatisfactionClickListener(JobSatisfactionClickListener listener) {
        this.jobSatisfactionListener = listener;
    }

    // 高级搜索点击事件（包括关键词点击）
    public void setOnAdvancedSearchGuideClickListener(AdvancedSearchGuideClickListener listener) {
        this.advancedSearchGuideListener = listener;
    }

    public void setOnGeekCardRefreshListener(GeekCardRefreshListener listener) {
        this.geekCardRefreshListener = listener;
    }

    public void setOnVirtualCallClickListener(GeekCardClickListener listener){
        virtualCallListener = listener;
    }

    public MainFeedAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        updateAnchorGeekId(items);
    }

    /**
     * Replaces the list reference and recomputes the anchor but does not call
     * notifyDataSetChanged; the caller must do that.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        updateAnchorGeekId(items);
    }

    /**
     * Counts only ServerGeekCardBean items, skipping any other cards between them, and stops at
     * the twentieth. For example, with an ad after every fifth candidate card, the twentieth
     * candidate card sits at index 22 and its geekId becomes the anchor; with nineteen candidate
     * cards the anchor stays 0.
     */
    private void updateAnchorGeekId(List<Object> list) {
        // Reset first so that a new list with fewer than twenty candidate cards clears the anchor
        // left from the previous list.
        anchorGeekId = 0;
        if (!LList.isEmpty(list)) {
            int geekCardCount = 0;
            for (Object obj : list) {
                if (obj instanceof ServerGeekCardBean) {
                    ServerGeekCardBean seekFrontBean = (ServerGeekCardBean) obj;
                    geekCardCount++;
                    if (geekCardCount == 20) {
                        anchorGeekId = seekFrontBean.geekId;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the highest type returned, which is 10.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE; getView returns an empty placeholder for it,
        // and ListView does not recycle that view.
        if (item == null) {
            return -1;
        }
        if (item instanceof ServerGeekCardBean) {
            return cardStyle == 1 ? 5 : 0;
        } else if (item instanceof ServerGeekListBean) {
            return 8;
        } else if (item instanceof ServerAdvertiseBean) {
            return 1;
        } else if (item instanceof ServerJobSatisfactionBean) {
            return 2;
        } else if (item instanceof BossF1GetNewGeekCardResponse) {
            return 3;
        } else if (item instanceof ServerSearchGuideCardBean) {
            return 4;
        } else if (item instanceof GetSceneCardResponse) {
            // Scene cards split three ways. newStyle 1 gives type 9 regardless of data; otherwise
            // prolongType 3 or 4 gives 7, and any other prolongType gives 6. A response with a
            // newStyle other than 1 and null data falls through to -1. For example, newStyle 0
            // with prolongType 4 gives 7, which is bound by SceneSubCardHolder.
            GetSceneCardResponse response = (GetSceneCardResponse) item;
            if (response.newStyle == 1) {
                return 9;
            }
            ServerSceneCardBean card = response.data;
            if (card != null) {
                return card.prolongType == 3 || card.prolongType == 4 ? 7 : 6;
            }
        }else if (item instanceof ServerJobTraitCardBean){
            return 10;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View initView = null;
        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            GeekCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_card, null);
                holder = new GeekCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GeekCardHolder) convertView.getTag();
            }
            ServerGeekCardBean bean = (ServerGeekCardBean) getItem(position);
            holder.bindF1Card(bean);

            // This check runs on every bind, so scrolling the anchor card back into view fires
            // onRefresh again.
            if (bean.geekId == anchorGeekId) {
                if (geekCardRefreshListener != null) {
                    geekCardRefreshListener.onRefresh();
                }
            }
            initView = convertView;
        } else if(viewType == 5) {
            GeekF1CardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_card_v705, null);
                holder = new GeekF1CardHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holder = (GeekF1CardHolder) convertView.getTag();
            }
            final ServerGeekCardBean bean = (ServerGeekCardBean) getItem(position);
            holder.bindCard(bean, listStyle);
            // A new listener is set on every bind, so the button on a recycled view reports the
            // bean shown now rather than the one it was first bound with. virtualCallListener is
            // read at click time.
            holder.virtualCallAbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (virtualCallListener != null) {
                        virtualCallListener.onVirtualCallClick(bean);
                    }
                }
            });
            if (bean.geekId == anchorGeekId) {
                if (geekCardRefreshListener != null) {
                    geekCardRefreshListener.onRefresh();
                }
            }
            initView = convertView;
        }else if (viewType == 1) {
            AdvertiseCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_find_advertisement, null);
                holder = new AdvertiseCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdvertiseCardHolder) convertView.getTag();
            }
            ServerAdvertiseBean bean = (ServerAdvertiseBean) getItem(position);
            holder.bindAdvertise(bean);

            initView = convertView;
        } else if (viewType == 2) {
            JobSatisfactionHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_job_satisfaction, null);
                holder = new JobSatisfactionHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobSatisfactionHolder) convertView.getTag();
            }
            ServerJobSatisfactionBean bean = (ServerJobSatisfactionBean) getItem(position);
            holder.bind(context, bean, jobSatisfactionListener);

            initView = convertView;
        } else if (viewType == 3) {
            NewGeekCardViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f1_new_geek, null);
                holder = new NewGeekCardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NewGeekCardViewHolder) convertView.getTag();
            }
            final BossF1GetNewGeekCardResponse newGeekCardResponse = (BossF1GetNewGeekCardResponse) getItem(position);

            // Reset on every bind so the whole row, recycled or not, reports the response at this
            // position. The same listener is also passed to the holder for its own views.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newGeekCardClickListener != null) {
                        newGeekCardClickListener.onNewGeekCardClick(newGeekCardResponse);
                    }
                }
            });
            holder.bind(context, newGeekCardResponse, newGeekCardClickListener);

            initView = convertView;
        } else if (viewType == 4) {
            SearchGuideCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_f1_search_guide_card, null);
                holder = new SearchGuideCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SearchGuideCardHolder) convertView.getTag();
            }
            ServerSearchGuideCardBean bean = (ServerSearchGuideCardBean) getItem(position);
            holder.bind(context, bean, advancedSearchGuideListener);

            initView = convertView;
        } else if (viewType == 6) {
            SceneCardHolder sceneCardHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_job_delay_card, null);
                sceneCardHolder = new SceneCardHolder(convertView);
                convertView.setTag(sceneCardHolder);
            } else {
                sceneCardHolder = (SceneCardHolder) convertView.getTag();
            }
            final GetSceneCardResponse response = (GetSceneCardResponse) getItem(position);
            // Types 6, 9 and 7 all bind response.data with the constant 1 and jobDelayListener;
            // they differ only in layout and holder class.
            sceneCardHolder.bind(context, response.data, 1,
                    jobDelayListener);
            initView = convertView;
        } else if (viewType == 9) {
            JobSceneCardHolder sceneCardHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_job_upgrade_guide_card_on_f1, null);
                sceneCardHolder = new JobSceneCardHolder(convertView);
                convertView.setTag(sceneCardHolder);
            } else {
                sceneCardHolder = (JobSceneCardHolder) convertView.getTag();
            }
            final GetSceneCardResponse response = (GetSceneCardResponse) getItem(position);
            sceneCardHolder.bind(context, response.data, 1,
                    jobDelayListener);
            initView = convertView;
        } else if (viewType == 7) {
            SceneSubCardHolder sceneCardHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_job_upgrade_guide_card, null);
                sceneCardHolder = new SceneSubCardHolder(convertView);
                convertView.setTag(sceneCardHolder);
            } else {
                sceneCardHolder = (SceneSubCardHolder) convertView.getTag();
            }
            final GetSceneCardResponse response = (GetSceneCardResponse) getItem(position);
            sceneCardHolder.bind(context, response.data, 1,
                    jobDelayListener);
            initView = convertView;
        }else if (viewType == 8) {
            GeekListCardHolder holder;
            if (convertView == null) {
                // Inflating against parent with attachToRoot false keeps the root's layout_
                // attributes and leaves adding the view to ListView.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_geek_card_v710, parent, false);
                holder = new GeekListCardHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holder = (GeekListCardHolder) convertView.getTag();
            }
            ServerGeekListBean bean = (ServerGeekListBean) getItem(position);
            holder.bind(bean);
            initView = convertView;
        }else if (viewType == 10) {
            JobTraitCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_job_trait_card, null);
                holder = new JobTraitCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobTraitCardHolder) convertView.getTag();
            }
            final ServerJobTraitCardBean traitBean = (ServerJobTraitCardBean) getItem(position);
            // The click handler always sends the analytics event first. Only when the bean reports
            // needDisappear is the card removed and traitCardCloseListener told, in that order, so
            // the list is already updated when the listener runs.
            holder.bind(context, traitBean, new View.OnClickListener() {
                public void onClick(View view) {
                    AnalyticsTracker.create()
                            .setAction("lifecycle-complete-job-editpreference")
                            .put("p", JobPreferenceData.getTrackParam())
                            .putInt("p2", 2)
                            .send();
                    if (traitBean.needDisappear()){
                        removeTraitCard();
                        if(traitCardCloseListener != null){
                            traitCardCloseListener.onTraitCardClosed();
                        }
                    }
                }
            });
            initView = convertView;
        }else {
            // Types with no branch, including -1, get an empty View, so a non-null view is always
            // returned.
            initView = new View(context);
        }
        return initView;
    }

    /**
     * Removes only the first ServerJobTraitCardBean found in the shared list. It calls
     * notifyDataSetChanged whenever the list is non-empty, even if no trait card was found. A
     * trait card is not a candidate card, so removing one leaves anchorGeekId valid.
     */
    private void removeTraitCard() {
        if (!LList.isEmpty(items)){
            // The iterator's own remove drops the element during iteration without a
            // ConcurrentModificationException.
            Iterator<Object> iterator = items.iterator();
            while (iterator.hasNext()){
                if (iterator.next() instanceof ServerJobTraitCardBean){
                    iterator.remove();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}
