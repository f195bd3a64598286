/*
 * Feeds a RecyclerView of new-candidate cards followed by one trailing placeholder card. Every
 * position before the last gets view type 0 and a VH that shows the geek card, resume source,
 * expected position and a nested message list. The last position always gets type -1 and an
 * EmptyVH, which shows a loading animation until addItems has run once and the empty layout after
 * that. From a card the user can open an unfit-reason dialog; the chosen reason goes to
 * ChatSettingManager.setReject, and on success the dialog closes and UnfitSuccessListener receives
 * the updated contact. Call setActivity and setUnfitSuccessListener before holders are created,
 * because each VH copies both values when it is built.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;
import com.mitera.bradelia.module.contacts.entity.manager.ChatSettingManager;
import com.mitera.bradelia.module.contacts.entity.manager.IRequestCallback;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.viewholder.GeekCardBaseHolder;
import com.mitera.bradelia.module.unfit.UnfitReasonDialogHelper;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerResponseReplayBean;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

/**
 * 新候选人
 */

public class NewCallCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first addItems call; the placeholder uses null versus non-null to choose
     * between loading and empty state.
     */
    private List<QuickHandleNewCallBean> items;//聊天数据
    private OnItemClickListener itemClickListener;
    private UnfitSuccessListener unfitListener;
    /**
     * Handed to each VH when it is created and used there for the unfit dialog.
     */
    private Activity activity;

    public void setUnfitSuccessListener(UnfitSuccessListener listener) {
        this.unfitListener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public NewCallCardAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the placeholder type that getItemViewType returns for the last position.
        if (viewType == -1) {
            return new EmptyVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_boss_quick_handle_new_call_empty, parent, false));
        }
        // The current activity and unfitListener are copied into the holder here, so later changes
        // reach only holders created afterwards.
        return new VH(activity, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_boss_quick_handle_new_call, parent, false), unfitListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {//除最后的占位item外,其余item的itemType为0
            // position is below items.size() here because type 0 is never given to the last
            // position.
            final QuickHandleNewCallBean bean = items.get(position);
            if (holder instanceof VH) {
                VH vh = (VH) holder;
                vh.bind(bean);
                // The listener is replaced on each bind. The bean is captured at bind time, but
                // the position is read at click time with getAdapterPosition, so it reflects any
                // moves since binding.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == -1) {
            if (holder instanceof EmptyVH) {
                EmptyVH vh = (EmptyVH) holder;
                // Once any addItems call has run, the placeholder shows the empty layout even when
                // items exist, so it then sits after the real cards.
                if (items != null) {
                    vh.showEmpty();
                } else {
                    vh.showLoading();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4, positions 0 to 2 get type 0 and position 3 gets
        // -1; before any list exists, position 0 is the placeholder.
        if (position == getItemCount() - 1) {//在为list添加了占位item后,最后一个item的itemType=-1
            return -1;
        }
        // The default RecyclerView view type is 0, which onBindViewHolder treats as a real card.
        return super.getItemViewType(position);
    }

    /**
     * Appends rather than replaces. The first call creates the list even when the argument is null
     * or empty, which switches the placeholder from loading to empty.
     */
    public void addItems(List<QuickHandleNewCallBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
        // A full refresh is needed because the placeholder's state and position change along with
        // the list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() + 1 : 1;//在为list添加了占位item后,这里也需要+1
    }

    /**
     * 获取某个position的item数据,排除占位item(position >= items.size)
     */
    public QuickHandleNewCallBean getItem(int position) {
        // Example: with 3 items the count is 4, so positions 0 to 2 return beans and 3 or above
        // return null.
        if (getItemCount() - 1 > position) {//需要减去占位item
            return items.get(position);
        }
        return null;
    }

    public static class VH extends RecyclerView.ViewHolder {
        private final Context context;
        private MTextView geekFromView;
        public TextView positionView;
        private RecyclerView recyclerView;
        private MTextView unfitView;
        private LinearLayout unfitContainer;

        private MsgAdapter msgAdapter;
        private GeekCardBaseHolder geekCardSection;
        private UnfitSuccessListener unfitListener;
        private Activity activity;

        /**
         * Styles the card frame with corner and shadow sizes converted from dp to pixels for this
         * context.
         */
        public VH(Activity activity, @NonNull View itemView, UnfitSuccessListener unfitListener) {
            super(itemView);
            this.activity = activity;
            this.unfitListener= unfitListener;
            context = itemView.getContext();
            int radius = Scale.dip2px(context, 20);
            ZPUIFrameLayout zpuiFrameLayout = itemView.findViewById(R.id.zpu_fl);
            zpuiFrameLayout.setRadiusAndShadow(Scale.dip2px(context, 6), radius, 0.5f);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            positionView = itemView.findViewById(R.id.tv_geek_position);
            geekFromView = itemView.findViewById(R.id.mGeekFrom);
            unfitContainer = itemView.findViewById(R.id.mUnfitContainer);
            unfitView = itemView.findViewById(R.id.mUnfit);
        }

        /**
         * Builds a new geek card section, layout manager and MsgAdapter for the nested list on
         * every bind, so none of these objects carries over from the previous item.
         */
        public void bind(QuickHandleNewCallBean item) {
            //geek card
            geekCardSection = new GeekCardBaseHolder(context, itemView);
            geekCardSection.bind(item.geekCardBean);
            positionView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            msgAdapter = new MsgAdapter(item.chatBeans);
            recyclerView.setAdapter(msgAdapter);

            // The source title and expected position come only from resumeBean; without it these
            // two views are not updated.
            if (item.resumeBean != null) {
                geekFromView.setText(item.resumeBean.sourceTitle);
                positionView.setText(item.resumeBean.expectPositionName);
            }

            unfitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a geek card there is no geekId, so the click does nothing.
                    if (item.geekCardBean != null) {
                        showUnfitDialog(item.geekCardBean.geekId);
                    }
                }
            });
        }
        /**
         * Looks up the contact for this geek under the current user role, and no dialog opens if
         * none is found. A reason chosen in the dialog reaches submitUnfit through
         * handleUnfitCallback.
         */
        private void showUnfitDialog(long geekId) {
            final ContactBean contact = ContactManager.getInstance().
                    findContact(geekId, UserManager.getUserRole().get(), 0);
            if (contact != null) {
                UnfitReasonDialogHelper helper = new UnfitReasonDialogHelper(activity);
                helper.setListener(serverResponseReplayBean -> handleUnfitCallback(geekId, helper, serverResponseReplayBean));
                helper.setContact(contact);
                helper.setReplies(buildUnfitReasons());
                helper.show(false, false, "", true);
            }
        }

        // 处理不合适原因回调
        private void handleUnfitCallback(long geekId, UnfitReasonDialogHelper helper, ServerResponseReplayBean serverResponseReplayBean) {
            submitUnfit(geekId, serverResponseReplayBean, helper);
        }

        // 提交不合适原因
        private void submitUnfit(long geekId, ServerResponseReplayBean bean, UnfitReasonDialogHelper helper) {
            // The contact is looked up again at submit time instead of reusing the one from
            // showUnfitDialog; if it is no longer found, nothing is sent.
            final ContactBean contact = ContactManager.getInstance().
                    findContact(geekId, UserManager.getUserRole().get(), 0);
            if (contact != null) {
                // The selected reason's reasonType is forwarded; the other numeric arguments are
                // fixed values passed as they stand.
                ChatSettingManager.getInstance().setReject(contact, 8, 0, bean.reasonType, new IRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The success payload is cast to ContactBean, so the callback must deliver
                        // one.
                        ContactBean contactBean = (ContactBean) data;
                        onContactUpdated(contactBean);
                    }

                    public void onContactUpdated(ContactBean contactBean) {
                        // The dialog closes and the listener is notified only on success.
                        if (helper != null) {
                            helper.hide();
                        }
                        if (unfitListener != null) {
                            unfitListener.onUnfitSuccessListener(contactBean);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorReason) {

                    }
                });
            }
        }

        /**
         * A fixed list of six reason options, each carrying the reasonType that submitUnfit later
         * passes to setReject.
         */
        private List<ServerResponseReplayBean> buildUnfitReasons() {
            List<ServerResponseReplayBean> replies = new ArrayList<>();
            replies.add(createReasonBean(143L, "", ""));
            replies.add(createReasonBean(144L, "", ""));
            replies.add(createReasonBean(150L, "过往经历不符", ""));
            replies.add(createReasonBean(142L, "工作年限不符", ""));
            replies.add(createReasonBean(154L, "", ""));
            replies.add(createReasonBean(145L, "", ""));
            return replies;
        }

        /**
         * Builds one reason option; of its fields, only reasonType is read by code in this
         * adapter.
         */
        private ServerResponseReplayBean createReasonBean(long reasonType, String title, String content) {
            ServerResponseReplayBean bean = new ServerResponseReplayBean();
            bean.reasonType = reasonType;
            bean.title = title;
            bean.content = content;
            return bean;
        }

    }

    /**
     * Receives the tapped card's bean and its adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(QuickHandleNewCallBean bean, int position);
    }

    /**
     * Called with the contact that setReject returns after an unfit reason is saved.
     */
    public interface UnfitSuccessListener {
        void onUnfitSuccessListener(ContactBean contactBean);
    }

    /**
     * The trailing placeholder card, which switches between a loading animation and an empty
     * layout whose button opens MainActivity.
     */
    public static class EmptyVH extends RecyclerView.ViewHolder {
        private final Context context;
        private Button moreGeekButton;

        private ImageView loadingView;
        private LinearLayout emptyContainer;

        public EmptyVH(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            int radius = Scale.dip2px(context, 20);
            ZPUIFrameLayout layout = itemView.findViewById(R.id.zpu_fl);
            loadingView = itemView.findViewById(R.id.loadingButton);
            emptyContainer = itemView.findViewById(R.id.ll_empty);
            layout.setRadiusAndShadow(Scale.dip2px(context, 6), radius, 0.5f);
            moreGeekButton = itemView.findViewById(R.id.btn_more_geek);
            moreGeekButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.open(context);
                }
            });
        }

        /**
         * The cast requires the loading view's drawable to be an AnimationDrawable; the animation
         * runs only while the view is visible and is stopped again in showEmpty.
         */
        void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            ((AnimationDrawable) loadingView.getDrawable()).start();
        }

        /**
         * Reached when the placeholder is rebound after addItems; hides the loading view and stops
         * its animation.
         */
        void showEmpty() {
            loadingView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingView.getDrawable()).stop();
        }
    }
}
