/*
 * Shows a list of label entries, each row with its label text (plus a count when positive) and a
 * delete icon. Tapping delete opens a two-button confirmation dialog. Confirming sends a label
 * delete request over HTTP, and only a successful response removes the entry from the local list
 * and redraws the rows. The adapter keeps its own list, which setLabels fills and addLabel
 * extends.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.LabelDeleteRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.LabelBean;

public class BookRemarkManagerAdapter extends RecyclerView.Adapter<BookRemarkManagerAdapter.BookRemarkManagerHolder> {

    /**
     * Must be an Activity at runtime, because showDeleteConfirm casts it to build the dialog.
     */
    private Context context;
    private final List<LabelBean> labels = new ArrayList<>();

    public BookRemarkManagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list, and a null argument leaves it empty. Each call redraws every row.
     */
    public void setLabels(List<LabelBean> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        notifyDataSetChanged();
    }

    public void addLabel(LabelBean label) {
        labels.add(label);
        notifyDataSetChanged();
    }

    /**
     * Called only from the request's success callback, so a row stays on screen until the server
     * confirms. List.remove uses LabelBean equality and drops only the first match.
     */
    private void removeLabel(LabelBean label) {
        if (label != null) labels.remove(label);
        notifyDataSetChanged();
    }

    @Override
    public BookRemarkManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_book_remark_manager, null);
        return new BookRemarkManagerHolder(view);
    }

    @Override
    public void onBindViewHolder(BookRemarkManagerHolder holder, int position) {
        LabelBean labelBean = LList.getElement(labels, position);
        if (labelBean == null) {
            return;
        }
        String labelText = labelBean.label;
        // For example, label "A" with count 3 shows "A (3)", while a count of 0 shows just "A".
        if (labelBean.count > 0) {
            labelText += " (" + labelBean.count + ")";
        }
        holder.contentView.setText(labelText);
        // The listener is set again on every bind, so a recycled row deletes the label it now
        // shows and not an earlier one.
        holder.deleteView.setOnClickListener((View v) -> showDeleteConfirm(labelBean, v));
    }

    private void showDeleteConfirm(LabelBean label, View v) {
        new DialogUtils.DialogBuilder((Activity) context).setTitle("")
                .setDesc("删除后,已标记的牛人标签会被移除").setDoubleButton()
                .setPositiveAction("", (View v1) -> onDeleteConfirmed(label, v1)).setNegativeAction("").build().show();
    }

    private void onDeleteConfirmed(LabelBean label, View v) {
        deleteLabel(label);
    }

    private void deleteLabel(LabelBean label) {
        LabelDeleteRequest request = new LabelDeleteRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                removeLabel(label);
            }

            @Override
            public void onComplete() {
            }

            // A failed request changes nothing, so the row stays visible.
            @Override
            public void onFailed(HttpError httpError) {
            }
        });
        // The server request names the label by its text, not by its position in the list.
        request.label = label.label;
        HttpLauncher.execute(request);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(labels);
    }

    class BookRemarkManagerHolder extends RecyclerView.ViewHolder {

        MTextView contentView;
        ImageView deleteView;

        public BookRemarkManagerHolder(View itemView) {
            super(itemView);

            contentView = (MTextView) itemView.findViewById(R.id.mContent);
            deleteView = (ImageView) itemView.findViewById(R.id.mDelete);
        }
    }
}
