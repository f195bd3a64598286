/*
 * Lays out a list of images in a RecyclerView grid whose column count follows the image count, and
 * reports taps through PreviewCallback. setImages copies the list, sets the span count and
 * refreshes the adapter. The adapter reads the shared images list and the option flags at bind
 * time, so flags set earlier apply at the next bind. shownCount limits how many cells exist, and
 * the last shown cell carries a "+N" label for the hidden rest.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.imageviewer.Image;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张单列，2、4 张两列，其余三列；可只显示前 N 张并在最后一张上标出剩余数量，点击回调预览
 */
public class ImageGridView extends FrameLayout {

    public interface PreviewCallback {
        void onPreiewImage(List<Image> images, int index);
    }

    private final RecyclerView recyclerView;
    private final List<Image> images = new ArrayList<>();
    private PreviewCallback callback;
    /**
     * Zero or less means show all. A change takes effect only when the adapter next binds, such as
     * after setImages.
     */
    private int collapsedCount;
    private boolean roundCorner = true;
    private boolean allRoundCorner;
    private boolean bottomRightLabel;
    private boolean gifAutoPlay;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Nested scrolling is off so the grid moves with its scrolling parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // Starting span of 3; setImages resets it for each list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new ImageAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * 最多显示 count 张，0 为全部显示
     */
    public void setCollapsedImages(int count) {
        this.collapsedCount = count;
    }

    public void setEnableRoundCorner(boolean enable) {
        this.roundCorner = enable;
    }

    public void setEnableAllRoundCorner(boolean enable) {
        this.allRoundCorner = enable;
    }

    public void setEnableBottomRightLabel(boolean enable) {
        this.bottomRightLabel = enable;
    }

    public void setEnableGifAutoPlay(boolean enable) {
        this.gifAutoPlay = enable;
    }

    public void setImages(List<Image> list) {
        // Copies into the owned list, so later changes to the caller's list do not reach the grid;
        // a null list yields an empty grid.
        images.clear();
        if (list != null) images.addAll(list);
        // The span is chosen by the total count, not the shown count. One image gives one column,
        // 2 or 4 give two (four makes a 2x2 square), and 3 or 5 and up give three.
        int n = images.size();
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(n == 1 ? 1 : (n == 2 || n == 4 ? 2 : 3));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private int shownCount() {
        // Example: collapsedCount 3 with 7 images gives 3, collapsedCount 0 with 7 gives 7, and
        // collapsedCount 9 with 7 gives 7.
        return collapsedCount > 0 ? Math.min(collapsedCount, images.size()) : images.size();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int gap = Scale.dip2px(parent.getContext(), 3);
            FrameLayout cell = new FrameLayout(parent.getContext());
            // Padding on every side leaves a gap between neighbouring cells of twice this value.
            cell.setPadding(gap, gap, gap, gap);
            SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView labelView = new TextView(parent.getContext());
            labelView.setTextColor(Color.WHITE);
            labelView.setBackgroundColor(Color.parseColor("#66000000"));
            labelView.setPadding(gap, 0, gap, 0);
            // Child index 1. onBindViewHolder finds the image and the label by index 0 and 1, so
            // this order must stay.
            cell.addView(labelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            int span = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            // Before the first layout the width is still 0, so the screen width is used instead.
            int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Row height is width / span, so cells are square when they fill their column: a 900
            // px grid with 3 columns gives 300 px rows.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / span));
            SimpleDraweeView imageView = (SimpleDraweeView) cell.getChildAt(0);
            TextView labelView = (TextView) cell.getChildAt(1);
            // Either option gives the same radius on all four corners.
            if (roundCorner || allRoundCorner) {
                imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(Scale.dip2px(getContext(), 4)));
            } else {
                imageView.getHierarchy().setRoundingParams(null);
            }
            Image image = images.get(position);
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(image.getUrl())
                    .setAutoPlayAnimations(gifAutoPlay)
                    .build());
            // Example: with 7 images and shownCount 3, rest is 4, so position 2 is last and shows
            // "+4" instead of any GIF label.
            int rest = images.size() - shownCount();
            boolean last = position == shownCount() - 1;
            if (last && rest > 0) {
                labelView.setText("+" + rest);
                labelView.setVisibility(View.VISIBLE);
            } else if (bottomRightLabel && image.getUrl() != null && image.getUrl().toLowerCase().endsWith(".gif")) {
                // Reached only when no count label is needed, so a GIF in the last collapsed cell
                // shows "+N" instead.
                labelView.setText("GIF");
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
            cell.setOnClickListener(v -> {
                // The position is read at click time, not bind time. The callback gets a copy of
                // all images, including hidden ones, so the preview can page past the collapsed
                // cells.
                if (callback != null) callback.onPreiewImage(new ArrayList<>(images), holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return shownCount();
        }
    }
}
