/*
 * Caches the logo image, checkbox and two name text views of a brand row, each found once by id
 * when the row is created. The fields are public so the brand adapter can bind them directly on
 * every bind.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class HComBrandViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView logoView;
    public CheckBox selectCheckBox;
    public MTextView enterpriseNameText;
    public MTextView departmentNameText;


    public HComBrandViewHolder(@NonNull View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.sdv_enterprise);
        enterpriseNameText = itemView.findViewById(R.id.tv_enterprise_name);
        departmentNameText = itemView.findViewById(R.id.tv_department_name);
        selectCheckBox = itemView.findViewById(R.id.cb_enterprise);

    }
}
