/*
 * Caches the name text and checkbox of a company type row, found once by id when the row is
 * created, which the type adapter fills in on each bind.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class HComTypeViewHolder extends RecyclerView.ViewHolder {

    public MTextView typeNameText;
    public CheckBox typeCheckBox;

    public HComTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        typeNameText = itemView.findViewById(R.id.tv_com_type_name);
        typeCheckBox = itemView.findViewById(R.id.cb_com_type);
    }
}
