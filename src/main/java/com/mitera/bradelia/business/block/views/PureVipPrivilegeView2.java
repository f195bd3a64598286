/*
 * Shows a titled four-column grid of VIP privilege items that can switch between the whole list
 * and its first four entries. bindPrivileges resets the adapter to collapsed and then toggles it
 * once, so a list longer than four first appears in full. After that, a click on the title or a
 * delayed task on the main handler toggles it again through refreshPrivileges, which also sets the
 * arrow beside the title. The adapter keeps its own copy of the shown items and updates the grid
 * through DiffUtil, matching items by description.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.fragment.contract.AnimationListener;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPureVipItemBean;

public class PureVipPrivilegeView2 extends FrameLayout {
    /**
     * Told only when the delayed automatic toggle has run, not when the title is clicked.
     */
    private AnimationListener animationRecordListener;
    private MTextView privilegeTitle;
    private PureVipItemAdapter2 adapter;
    /**
     * Main-thread handler, so the delayed toggle touches views on the UI thread.
     */
    private Handler handler = ThreadHelper.getMainHandler();
    /**
     * The one pending automatic toggle, or null when none is posted; kept so a later bind can
     * remove it.
     */
    private Runnable autoTask;
    private Context context;

    public PureVipPrivilegeView2(@NonNull Context context) {
        this(context, null);
    }

    public PureVipPrivilegeView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PureVipPrivilegeView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    public void setOnVipAnimationRecordListener(AnimationListener animationRecordListener){
        this.animationRecordListener = animationRecordListener;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_view_pure_vip_privilege2, this);
        privilegeTitle = view.findViewById(BusinessResources.IdRes.tv_privilege_title);

        RecyclerView recyclerView = view.findViewById(BusinessResources.IdRes.rv_privilege_list);
        recyclerView.setNestedScrollingEnabled(false);
        // Four spans, so the collapsed state of four items fills exactly one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        adapter = new PureVipItemAdapter2(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must be called on the main thread, because it changes views and posts to the main handler.
     * Example with six items: expanded is forced to false, so the first refreshPrivileges flips it
     * to true and shows all six with the up arrow. Three seconds later the automatic toggle shows
     * four with the down arrow.
     */
    public void bindPrivileges(String title, final List<ServerPureVipItemBean> list, boolean hideTitle, boolean closeAutoTask) {
        if (autoTask != null) {
            handler.removeCallbacks(autoTask);
            autoTask = null;
        }
        if (adapter != null) {
            // Resetting here makes every bind start from the same state, whatever toggles the
            // previous list went through.
            adapter.expanded = false;
        }
        refreshPrivileges(list);
        // The text is set even when the title is then hidden; a hidden title gets no click
        // listener and no automatic toggle, so the list stays in full.
        this.privilegeTitle.setText(title);
        if (hideTitle) {
            this.privilegeTitle.setVisibility(View.GONE);
        } else {
            this.privilegeTitle.setVisibility(View.VISIBLE);
            if (LList.getCount(list) > 4) {
                this.privilegeTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click does not remove autoTask, so a pending automatic toggle still
                        // flips the list once more after a manual one.
                        refreshPrivileges(list);
                    }
                });
                if (!closeAutoTask) {
                    // After 3000 ms the list toggles once, collapsing to the first four, and the
                    // listener is told the animation is done. Binding again within that time
                    // removes the pending toggle before a new one is posted.
                    handler.postDelayed(autoTask = new Runnable() {
                        @Override
                        public void run() {
                            refreshPrivileges(list);
                            if (PureVipPrivilegeView2.this.animationRecordListener != null){
                                PureVipPrivilegeView2.this.animationRecordListener.recordAnimationDone();
                            }
                        }
                    }, 3000);
                }
            } else {
                // Clears a listener left by an earlier bind with a longer list, so a short list
                // cannot be toggled.
                this.privilegeTitle.setOnClickListener(null);
            }
        }
    }

    /**
     * setItemsLimited changes the expanded flag, so the arrow is chosen only after it returns.
     * Lists of four or fewer get no arrow and are always shown whole.
     */
    private void refreshPrivileges(List<ServerPureVipItemBean> list) {
        if (adapter != null) {
            adapter.setItemsLimited(list);
            if (LList.getCount(list) > 4) {
                if (adapter.isExpanded()) {
                    privilegeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, BusinessResources.MipmapRes.ic_triangle_up_gold, 0);
                } else {
                    privilegeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, BusinessResources.MipmapRes.ic_triangle_down_gold, 0);
                }
            } else {
                privilegeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private static class PureVipItemAdapter2 extends RecyclerView.Adapter<PureVipItemAdapter2.PureVipItemViewHolder> {
        private List<ServerPureVipItemBean> items = new ArrayList<>();
        private Context context;
        /**
         * True while the full list of more than four items is shown; written directly by
         * bindPrivileges and flipped by setItemsLimited.
         */
        private boolean expanded;

        PureVipItemAdapter2(Context context) {
            this.context = context;
        }

        /**
         * The diff is computed and dispatched while items still holds the old contents. Clearing
         * first would make every change look like pure insertions. The copy into items also keeps
         * later changes to a caller's list, or to the subList view, out of the adapter.
         */
        private void replaceItems(List<ServerPureVipItemBean> list) {
            DiffPureVipIconCallback.calculateDiff(items, list).dispatchUpdatesTo(this);
            items.clear();
            if (!LList.isEmpty(list)) {
                items.addAll(list);
            }
        }

        public boolean isExpanded() {
            return expanded;
        }

        // With more than four items, each call toggles between the full list and the first four.
        void setItemsLimited(List<ServerPureVipItemBean> list) {
            if (LList.getCount(list) <= 4) {
                replaceItems(list);
            } else {
                if (!expanded) {
                    expanded = true;
                    replaceItems(list);
                } else {
                    expanded = false;
                    // subList is a view of the caller's list; replaceItems copies its four
                    // elements before the view could become stale.
                    replaceItems(list.subList(0, 4));
                }
            }
        }

        @NonNull
        @Override
        public PureVipItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_item_pure_vip_privilege_2, parent, false);
            return new PureVipItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PureVipItemViewHolder holder, int position) {
            final ServerPureVipItemBean item = getItem(position);
            // A null element leaves the recycled holder showing whatever it was last bound to.
            if (item != null) {
                holder.name.setText(item.desc);
                if (!TextUtils.isEmpty(item.icon)) {
                    // An empty icon clears whatever image the recycled holder showed before.
                    holder.icon.setImageURI(item.icon);
                } else {
                    holder.icon.setImageURI((String) null);
                }
            }
        }

        private ServerPureVipItemBean getItem(int position) {
            return LList.getElement(items, position);
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own copy, which DiffUtil has already been told matches the
            // newly shown list.
            return LList.getCount(items);
        }

        static class PureVipItemViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            MTextView name;

            PureVipItemViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(BusinessResources.IdRes.iv_privilege_icon);
                name = itemView.findViewById(BusinessResources.IdRes.tv_privilege_name);
            }
        }
    }

    private static class DiffPureVipIconCallback extends DiffUtil.Callback {

        private List<ServerPureVipItemBean> oldList;
        private List<ServerPureVipItemBean> newList;

        /**
         * Runs on the calling thread with DiffUtil's default move detection; for lists of this
         * size the cost is small.
         */
        static DiffUtil.DiffResult calculateDiff(List<ServerPureVipItemBean> oldList, List<ServerPureVipItemBean> newList) {
            return DiffUtil.calculateDiff(new DiffPureVipIconCallback(oldList, newList));
        }

        DiffPureVipIconCallback(List<ServerPureVipItemBean> oldList, List<ServerPureVipItemBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return LList.getCount(oldList);
        }

        @Override
        public int getNewListSize() {
            return LList.getCount(newList);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final ServerPureVipItemBean oldItem = LList.getElement(oldList, oldItemPosition);
            final ServerPureVipItemBean newItem = LList.getElement(newList, newItemPosition);
            return oldItem != null && newItem != null
                    && TextUtils.equals(oldItem.desc, newItem.desc);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final ServerPureVipItemBean oldItem = LList.getElement(oldList, oldItemPosition);
            final ServerPureVipItemBean newItem = LList.getElement(newList, newItemPosition);
            return oldItem != null && newItem != null
                    && oldItem.hashCode() == newItem.hashCode();
        }
    }
}
