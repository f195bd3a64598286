/*
 * Lists the stored quick replies in an edit-mode adapter and lets the user reorder them by
 * dragging. The list is loaded from UserManager in onResume. While dragging, it is rearranged in
 * the adapter's own list. In onPause it is copied back into UserManager's list, so the new order
 * is kept whenever the screen leaves the foreground.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;

import java.util.Collections;

/**
 * 常用语管理: 列出常用语, 拖动排序
 */
public class ChatCommonManagerActivity extends BaseActivity {

    private ChatCommonManagerAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatCommonManagerActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCommonManagerAdapter(this);
        adapter.setEditMode(true);
        // Only up and down drags are enabled and the swipe directions are 0, so onSwiped is never
        // called and items cannot be swiped away.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                // Each onMove covers one neighbouring step, so swapping the two entries moves the
                // dragged item along. Dragging position 0 to 2 takes the swaps 0↔1 and then 1↔2.
                // Returning true tells ItemTouchHelper the move was applied.
                Collections.swap(adapter.getQuickReplyList(), from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemTouchHelper(touchHelper);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setQuickReplies(UserManager.getQuickReplyList());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 排序结果写回本地常用语列表
        UserManager.getQuickReplyList().clear();
        UserManager.getQuickReplyList().addAll(adapter.getQuickReplyList());
    }
}
