/*
 * Renders an image-post feed item as an inner grid of thumbnails, with one cell per
 * TrendImageItemModel sub item. The base feed renderer supplies the shared feed holder and wraps
 * the item_home_image_trends content. Each Holder owns one nested RecyclerView and gives it its
 * own SubListAdapter. That adapter registers FeedImageSubRenderer, whose TrendImageHolder sizes
 * and loads each image. On bind, the grid uses one column for a single image and three columns
 * otherwise, and the inner adapter is either created or reloaded. Tapping an image sends an
 * analytics event and opens ImagePreviewActivity with every image in the post.
 */
package com.mitera.bradelia.module.boss.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.TrendImageItemModel;
import com.mitera.bradelia.module.boss.entity.TrendImagesItemModel;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class HomeImageTrendsRenderer extends AbsFeedRenderer<TrendImagesItemModel, AbsFeedHolder<TrendImagesItemModel>> {

    public HomeImageTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsFeedHolder<TrendImagesItemModel> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_home_image_trends;
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof TrendImagesItemModel;
    }

    class Holder extends AbsFeedHolder<TrendImagesItemModel> {
        private final RecyclerView trendList;


        public Holder(View itemView) {
            // The renderer's listener is cast to TrendActionListener; the constructor only accepts
            // that type, so the cast holds.
            super(itemView, (TrendActionListener) HomeImageTrendsRenderer.this.getListener());
            trendList = itemView.findViewById(R.id.rv_list);
            // The decoration and the nested-scrolling setting are applied once in the constructor.
            // Adding the decoration on every bind would stack the spacing again each time the
            // holder is reused.
            trendList.addItemDecoration(new GridSpacingItemDecoration(3, Scale.dip2px(getContext(), 6), false));
            trendList.setNestedScrollingEnabled(false);
        }

        @Override
        public void bind(TrendImagesItemModel data) {
            super.bind(data);
            // The adapter is kept on the RecyclerView itself, so it is null only on the first bind
            // of this holder.
            SubListAdapter adapter = (SubListAdapter) trendList.getAdapter();
            List<ListItemModel> items = data.getSubItemModels();

            GridLayoutManager layoutManager = (GridLayoutManager) trendList.getLayoutManager();
            // One image fills the row using one span; any other count uses a three-column grid.
            // For example, 4 images give two rows of 3 and 1.
            boolean isSingleImage = LList.getCount(items) == 1;
            // 单图
            layoutManager.setSpanCount(!isSingleImage ? 3 : 1);
            trendList.setLayoutManager(layoutManager);


            // The first bind creates the adapter. Later binds reuse it, swapping in the new sub
            // items and calling notifyDataSetChanged so every cell rebinds.
            if (adapter == null) {
                adapter = new SubListAdapter(items, getContext());
                trendList.setAdapter(adapter);
            } else {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
        }

        class SubListAdapter extends RendererRecyclerViewAdapter {

            public SubListAdapter(List<? extends ListItemModel> items, Context context) {
                super(items, context);

                // Extra renderers from createSubRenderers are registered only when the list has
                // entries. In this class the method returns null, so only the default image
                // renderer from createSubRenderer is added.
                List<ItemBinder> binders = createSubRenderers();
                if (LList.getCount(binders) > 0) {
                    for (ItemBinder binder : binders) {
                        addRenderer(binder);
                    }
                }
                addRenderer(createSubRenderer());
            }

            protected List<ItemBinder> createSubRenderers() {
                return null;
            }


            protected ItemBinder createSubRenderer() {
                return new FeedImageSubRenderer(getContext(), (TrendActionListener) HomeImageTrendsRenderer.this.getListener());
            }
        }


        /**
         * Sub items that are TrendImageItemModel are bound by this renderer. It reads the
         * enclosing Holder's model to know how many images the post has.
         */
        class FeedImageSubRenderer extends AbsTrendRenderer {


            public FeedImageSubRenderer(Context context, TrendActionListener listener) {
                super(context, listener);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return createHolder(parent);
            }

            public AbsHolder<TrendImageItemModel> createHolder(ViewGroup parent) {
                return new TrendImageHolder(inflate(R.layout.item_boss_trend_image, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel item) {
                return item instanceof TrendImageItemModel;
            }

            private class TrendImageHolder extends AbsHolder<TrendImageItemModel> {
                private final SimpleDraweeView imageView;

                public TrendImageHolder(View itemView) {
                    super(itemView);
                    imageView = itemView.findViewById(R.id.trend_img);
                }

                @Override
                public void bind(TrendImageItemModel data) {
                    super.bind(data);
                    // The ConstraintSet copies the item's current constraints, changes the image's
                    // dimension ratio, and applies the result back. Binding therefore adjusts the
                    // cell's shape without inflating a new layout.
                    ConstraintSet set = new ConstraintSet();
                    ConstraintLayout itemView = (ConstraintLayout) this.itemView;
                    set.clone(itemView);
                    // The count comes from the outer Holder's current model, not from this item,
                    // because the cell's shape depends on how many images the whole post has.
                    int count = LList.getCount(Holder.this.getModel().getSubItemModels());
                    boolean isSingleImage = count == 1;
                    String ratio = isSingleImage ? "" : "";
                    set.setDimensionRatio(R.id.trend_img, ratio);

                    set.applyTo(itemView);
                    // A single image loads the large URL because it fills the row; grid cells load
                    // the tiny URL.
                    imageView.setImageURI(isSingleImage ? data.large : data.tiny);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The user id is sent as null when the feed has no user info, so the event is
                    // still sent for posts without an author.
                    AnalyticsTracker.create()
                            .setAction("moment-media-click")
                            .put("", String.valueOf(Holder.this.getModel().feed.getFeedId()))
                            .put("", Holder.this.getModel().feed.getUserInfo() != null ? String.valueOf(Holder.this.getModel().feed.getUserInfo().getUserId()) : null)
                            .send();
                    // The preview list is rebuilt from the large URL of every image sub item in
                    // order, and any other sub item types are skipped.
                    ArrayList<Image> images = new ArrayList<>();
                    for (ListItemModel m : Holder.this.getModel().getSubItemModels()) {
                        if (m instanceof TrendImageItemModel) {
                            TrendImageItemModel model = (TrendImageItemModel) m;
                            images.add(new Image(model.large));
                        }
                    }
                    // getAdapterPosition is used as the start index into images; the two line up
                    // when every sub item is an image. The context is cast to Activity, so these
                    // holders must be created from an Activity context.
                    ImagePreviewBuilder builder = ImagePreviewBuilder.with((Activity) getContext())
                            .setImages(images)
                            .setExtraParams(new ExtraParams(getAdapterPosition(), null))
                            .enableIndicator(true);
                    ImagePreviewActivity.start((Activity) getContext(), builder.build());

                }
            }
        }
    }
}
