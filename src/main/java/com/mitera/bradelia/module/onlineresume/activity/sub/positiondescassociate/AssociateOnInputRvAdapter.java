/*
 * Lists the suggestions returned for the text being typed, with one clickable TextView per string
 * in the response's contentList. A tapped item goes to a listener together with the response's
 * replaceText, startIndex and endIndex. The whole response is kept so that every row reports the
 * same range and only the suggestion string differs. The host creates the adapter, sets the
 * listener and attaches it to a RecyclerView, which then calls onCreateViewHolder and
 * onBindViewHolder.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import net.bradelia.api.PositionDescAssociateResponse;

public class AssociateOnInputRvAdapter extends BaseRVAdapter {

    private OnInputItemClickListener itemClickListener;
    /**
     * Shared by all rows: it supplies the same replacement range with every click.
     */
    private PositionDescAssociateResponse response;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AssociateOnInputRvAdapter(Context context, PositionDescAssociateResponse response) {
        // contentList becomes the backing list itself; if it is null, the base constructor uses an
        // empty list instead, which gives zero rows.
        super(context, response.contentList);
        this.response = response;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggest_on_input, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // The base adapter is used raw, so items hold Objects and each one is cast back to String.
        String item = (String) items.get(position);
        holder.textView.setText(String.valueOf(item));
        // A new listener is set on every bind because recycled holders are rebound to other
        // positions; it captures this row's item.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(response.replaceText, item, response.startIndex, response.endIndex);
                }
            }
        });
    }

    public void setOnItemClickListener(OnInputItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_suggest);
        }
    }

    public interface OnInputItemClickListener {
        void onItemClick(String replaceText, String item, int startIndex, int endIndex);
    }
}
