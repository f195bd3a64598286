/*
 * Shows quick-reply phrases in a RecyclerView and lets the user edit or reorder them.
 * setQuickReplies copies a list into the adapter's own list, which getItemCount and bindItemView
 * read by position. The editMode flag decides at bind time whether a row shows its drag handle or
 * its edit button. A touch on the handle hands the row to the ItemTouchHelper given through
 * setItemTouchHelper, while long presses reach the registered listener only outside edit mode.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 常用语管理Adapter
 */
public class ChatCommonManagerAdapter extends RecyclerView.Adapter<ChatCommonManagerAdapter.ViewHolder> {
    /**
     * Rows are bound from this list; it is final, so getQuickReplyList always returns this same
     * instance, and changes made through it show up on the next bind.
     */
    private final List<NewQuickReplyBean> quickReplyList = new ArrayList<>();
    private Context context;
    private OnItemLongPressListener longPressListener;

    private boolean editMode;
    private ItemTouchHelper itemTouchHelper;

    public ChatCommonManagerAdapter(Context context) {
        this.context = context;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public List<NewQuickReplyBean> getQuickReplyList() {
        return quickReplyList;
    }

    /**
     * A null argument leaves the current items in place but still triggers a full refresh.
     */
    public void setQuickReplies(List<NewQuickReplyBean> quickReplies) {
        if (quickReplies != null) {
            this.quickReplyList.clear();
            this.quickReplyList.addAll(quickReplies);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows already on screen keep their handle and edit button until they
     * are bound again, so a refresh must follow.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        bindItemView(holder, position);
    }

    @NonNull
    public ViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_common_manager_item_view, null);
        return new ViewHolder(view);
    }

    public void bindItemView(@NonNull final ViewHolder holder, int position) {
        // If no bean comes back for this position, the text view keeps whatever a recycled row
        // showed before, and the edit and long-press handlers receive null.
        final NewQuickReplyBean quickReply = LList.getElement(quickReplyList, position);
        if (quickReply != null) {
            holder.contentText.setText(quickReply.content);
        }
        // Background and divider are reset on every bind so a recycled row never carries over an
        // earlier look.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.app_white));
        holder.divider.setVisibility(View.VISIBLE);

        holder.editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for the bean captured when this row was last bound.
                ChatCommonEditActivity.start(context, quickReply);
            }
        });

        // Handle and edit button are mutually exclusive: edit mode shows only the handle, normal
        // mode only the edit button.
        holder.sortHandle.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.editContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        //拖拽排序处理
        holder.sortHandle.setOnTouchListener((v, event) -> onHandleTouch(holder, v, event));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true in edit mode consumes the long press so the listener never fires
                // while sorting; otherwise false reports the press as not consumed.
                if (editMode) {
                    return true;
                }
                if (longPressListener != null) {
                    longPressListener.onItemLongClickListener(quickReply);
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onHandleTouch(ViewHolder holder, View v, MotionEvent event) {
        // Dragging starts on the first touch of the handle, with a short vibration as feedback;
        // without an ItemTouchHelper only the vibration happens. Returning false leaves the event
        // unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GroupViewHelper.vibrateShort();
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(quickReplyList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MTextView contentText;
        private LinearLayout editContainer;
        private ImageView sortHandle;
        public View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            editContainer = itemView.findViewById(R.id.mEditContainer);
            contentText = itemView.findViewById(R.id.mContentText);
            sortHandle = itemView.findViewById(R.id.mHandleSort);
            divider = itemView.findViewById(R.id.mDivider);
        }
    }

    public void setOnItemLongPressListener(OnItemLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public interface OnItemLongPressListener {
        void onItemLongClickListener(NewQuickReplyBean quickReply);
    }
}
