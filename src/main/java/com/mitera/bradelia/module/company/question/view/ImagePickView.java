/*
 * Lets the user collect up to 9 local image paths, shown in a 3-column grid that never scrolls,
 * reordered by dragging, removed through an item child click and opened in a browse screen on tap.
 * mPicList is the one backing list shared by the adapter, the drag callback and the public
 * getters. Every change except a drag reorder goes through refreshState, which shows or hides the
 * grid, redraws it and reports the new count. Changes made in the browse screen arrive only if the
 * host activity forwards its onActivityResult to this view, matched on request code 100.
 */
package com.mitera.bradelia.module.company.question.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.SnsUploadBrowseActivity;
import com.mitera.bradelia.module.company.question.adapter.GeekImagePickAdapter;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 图片选择器控件
 */
public class ImagePickView extends FrameLayout {
    private GeekImagePickAdapter mAdapter;
    private RecyclerView mRvImagePick;
    /**
     * The adapter holds this same list instance, so each change here needs an adapter notify
     * afterwards; setPicList and onActivityResult copy into it rather than replacing the
     * reference.
     */
    private final ArrayList<String> mPicList = new ArrayList<>();
    private OnCountChangeListener mCountChangeListener;

    /**
     * Receives the new size after each add, remove or full replace; a drag reorder keeps the size
     * and does not call it.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public ImagePickView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImagePickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImagePickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then attached by the addView call below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_image_pick, this, false);
        mRvImagePick = rootView.findViewById(R.id.rv_image_pick);

        mAdapter = new GeekImagePickAdapter(mPicList);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> removeItem(adapter, view, position));

        // Both scroll directions are disabled, so the grid lays out all of its rows at once; with
        // the 9-image cap that is at most 3 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mRvImagePick.setLayoutManager(gridLayoutManager);
        mRvImagePick.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> previewImage(adapter, view, position));

        addView(rootView);
        initDragSort();
    }

    private void removeItem(BaseQuickAdapter adapter, View view, int position) {
        // The list is changed here, then refreshState redraws the grid and reports the new count.
        LList.delElement(mPicList, position);
        refreshState();
    }

    private void previewImage(BaseQuickAdapter adapter, View view, int position) {
        // Requires the view's context to be an Activity. Passes the whole list and the tapped
        // index; 100 is the request code onActivityResult matches, so the two must change
        // together.
        SnsUploadBrowseActivity.startForResult((Activity) getContext(), mPicList, position, 100);
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.mCountChangeListener = listener;
    }

    private void initDragSort() {
        // 创建 ItemTouchHelper.Callback 来配置拖拽时 item 的改变和保存
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // 交换图片列表中的位置
                Collections.swap(mPicList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // 禁用滑动删除（仅允许拖拽）
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // 设置允许的拖拽方向为上下左右四向
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
                // No swipe directions are allowed, so onSwiped is never reached and swiping cannot
                // remove an image.
                int swipeFlags = 0;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags) |
                        makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, swipeFlags);
            }
        };

        // 创建 ItemTouchHelper 并关联到 RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvImagePick);
    }

    public void pickImages() {
        // Example: with 7 images, remainingCount is 2 and the picker is asked for at most 2; with
        // 9 the toast shows and nothing opens.
        final int remainingCount = 9 - LList.getCount(mPicList);
        if (remainingCount <= 0) {
            T.ss("最多添加9张图片");
            return;
        }
        // If the context is not a FragmentActivity, the call does nothing at all.
        if (getContext() instanceof FragmentActivity) {
            PhotoPicker.pickCompressedPhotos((FragmentActivity) getContext(), remainingCount, list -> addPics(list));
        }
    }

    /**
     * The picker hands back a raw List that is treated as File elements. A null list is ignored,
     * null entries are skipped and paths already present are dropped as duplicates. refreshState
     * runs even when nothing new was added.
     */
    private void addPics(List list) {
        if (null == list) return;
        for (File file : (List<File>) list) {
            if (null == file) continue;
            String path = file.toString();
            if (mPicList.contains(path)) continue;
            mPicList.add(path);
        }
        refreshState();
    }

    private void refreshState() {
        int count = LList.getCount(mPicList);
        // With no images the grid is GONE, so it takes no space.
        mRvImagePick.setVisibility(count > 0 ? VISIBLE : GONE);
        mAdapter.notifyDataSetChanged();
        if (null != mCountChangeListener) {
            mCountChangeListener.onCountChanged(count);
        }
    }

    public ArrayList<String> getPicList() {
        // Returns the live list, so changes a caller makes to it skip refreshState and the adapter
        // notify.
        return mPicList;
    }

    public void setPicList(ArrayList<String> picList) {
        // picList must be non-null, since addAll on null throws; its contents are copied in and
        // the caller's list is not kept.
        mPicList.clear();
        mPicList.addAll(picList);
        refreshState();
    }

    public int getCount() {
        return LList.getCount(mPicList);
    }

    public boolean hasImages() {
        return getCount() > 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one without data leaves the list as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The browse screen's returned list replaces the current one, so removals and
                // reorders made there show up here; a missing extra changes nothing.
                ArrayList<String> picList = data.getStringArrayListExtra("key_image_local_paths");
                if (null != picList) {
                    mPicList.clear();
                    mPicList.addAll(picList);
                    refreshState();
                }
                break;
        }
    }
}
