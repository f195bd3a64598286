/*
 * Holds the one name text view of a suggestion row, looked up once when the row is created so
 * binding needs no further view searches.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

/**
 * HUNTER代招-公司-自动匹配列表适配器ViewHolder
 */
public class H2BAutoMatchViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public H2BAutoMatchViewHolder(@NonNull View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tv_filtered_name);
    }
}
