/*
 * Shows the logged-in user's jobs as a list of clickable items and relays picks to an outside
 * listener. The view implements PositionPickListener itself and hands itself to the adapter, so a
 * tap in either renderer comes back to onPositionClick or onMoreClick here and is then passed to
 * the listener set through setOnPositionItemClickListener. loadPositions must be called to fill
 * the list; it rebuilds every item from the user's job list and hides the view when that list is
 * empty. The adapter draws PositionItem rows with a job name and MoreItem rows as a more action.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.activity.advanced.module.listener.PositionPickListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class OnlinePositionForPositionPickView extends FrameLayout implements PositionPickListener {
    private PositionAdapter adapter;
    /**
     * Optional receiver of picks; while it is null, taps are dropped by onPositionClick and
     * onMoreClick.
     */
    private PositionPickListener itemClickListener;
    public void setOnPositionItemClickListener(PositionPickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Method
    ///////////////////////////////////////////////////////////////////////////
    public OnlinePositionForPositionPickView(Context context) {
        this(context, null);
    }

    public OnlinePositionForPositionPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlinePositionForPositionPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////////
    private void initView() {
        // Inflates the layout into this frame, so the RecyclerView below is found among this
        // view's children.
        inflate(getContext(), R.layout.module_online_position_for_position_pick, this);

        RecyclerView mRvPosition = findViewById(R.id.rv_condition);
        //定长，俩个 recyclerView 不允许嵌套
        mRvPosition.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(mRvPosition, false);
        mRvPosition.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap, converted to pixels for the screen density, to the right of
                // each item.
                outRect.right = Scale.dip2px(view.getContext(), 10.0F);
            }
        });

        // Passing this view as the listener routes every renderer tap through this class's
        // forwarding methods.
        adapter = new PositionAdapter(getContext(), this);
        mRvPosition.setAdapter(adapter);
    }

    /**
     * Lets code in this package fire the more action as if it were tapped, going through the same
     * null-checked forwarding.
     */
    final void performMoreClick() {
        onMoreClick();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Method
    ///////////////////////////////////////////////////////////////////////////
    public void loadPositions() {
        List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        final int count = LList.getCount(jobs);

        List<ListItemModel> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final JobBean job = jobs.get(i);

            // Null jobs are skipped, so fewer items than count may be shown.
            if (job != null) {
                items.add(new PositionAdapter.PositionItem(job));
            }
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();

        // Visibility follows the size of the fetched job list, not the number of items added
        // above.
        setVisibility(count <= 0 ? GONE : VISIBLE);
    }


    @Override
    public void onPositionClick(JobBean item) {
        if (itemClickListener != null) {
            itemClickListener.onPositionClick(item);
        }
    }

    @Override
    public void onMoreClick() {
        if (itemClickListener != null) {
            itemClickListener.onMoreClick();
        }
    }

    /**
     * Holds one renderer per item type; each renderer's canBind accepts only its own item class.
     */
    private static class PositionAdapter extends RendererRecyclerViewAdapter<ListItemModel> {
        PositionAdapter(Context context, PositionPickListener listener) {
            super(context);
            addRenderer(new PositionRenderer(context, listener));
            addRenderer(new MoreRenderer(context, listener));
        }

        static class PositionRenderer extends BaseRenderer<PositionItem, PositionRenderer.VH, PositionPickListener> {
            PositionRenderer(Context context, PositionPickListener listener) {
                super(context, listener);
            }

            @Override
            public VH createViewHolder(ViewGroup parent) {
                return new VH(inflate(R.layout.item_online_position_for_position_pick, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                // Claims only PositionItem models, leaving MoreItem to MoreRenderer.
                return model instanceof PositionItem;
            }

            @Override
            public void bindItem(PositionItem item, VH holder) {
                super.bindItem(item, holder);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PositionPickListener itemClickListener = getListener();
                        // Uses the listener given to the renderer's constructor, which the adapter
                        // sets to the enclosing view.
                        itemClickListener.onPositionClick(item.job);
                    }
                });
            }

            static class VH extends AbsHolder<PositionItem> {
                MTextView positionNameView;

                VH(View itemView) {
                    super(itemView);
                    // Looks the name view up once per holder so binding does no further lookup.
                    positionNameView = itemView.findViewById(R.id.tv_position_name);
                }

                @Override
                public void bind(PositionItem data) {
                    super.bind(data);

                    final JobBean job = data.job;
                    // data.job is non-null because loadPositions only wraps non-null jobs.
                    positionNameView.setText(job.positionName);
                }
            }
        }

        static class MoreRenderer extends BaseRenderer<MoreItem, MoreRenderer.VH, PositionPickListener> {
            MoreRenderer(Context context, PositionPickListener listener) {
                super(context, listener);
            }

            @Override
            public VH createViewHolder(ViewGroup parent) {
                return new VH(inflate(R.layout.item_more_position_for_position_pick, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof MoreItem;
            }

            @Override
            public void bindItem(MoreItem item, VH holder) {
                super.bindItem(item, holder);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PositionPickListener itemClickListener = getListener();
                        // A tap on the more item ends up in the enclosing view's onMoreClick.
                        itemClickListener.onMoreClick();
                    }
                });
            }

            static class VH extends AbsHolder<MoreItem> {
                VH(View itemView) {
                    super(itemView);
                }
            }
        }

        static class PositionItem implements ListItemModel {
            /**
             * The job behind the row, passed back unchanged when the row is tapped.
             */
            public final JobBean job;

            PositionItem(JobBean job) {
                this.job = job;
            }
        }

        /**
         * Carries no data; its type alone makes MoreRenderer draw it.
         */
        static class MoreItem implements ListItemModel {
        }
    }
}
