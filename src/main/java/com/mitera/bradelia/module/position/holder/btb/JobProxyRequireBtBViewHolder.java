/*
 * Shows a proxy job's department and report object as two labelled lines, each passed with
 * View.GONE to MTextView's two-argument setText.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.views.MTextView;

public class JobProxyRequireBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView divisionText;
    private MTextView reportObjectText;

    public JobProxyRequireBtBViewHolder(View view) {
        super(view);
        divisionText = (MTextView) view.findViewById(R.id.tv_division);
        reportObjectText = (MTextView) view.findViewById(R.id.tv_report_object);
    }

    public void bind(JobProxyRequiresInfo info) {
        // A null or empty field becomes an empty string; otherwise the label is prefixed, so
        // department "Sales" gives "所属部门：Sales".
        String suffixDepartment = TextUtils.isEmpty(info.department) ? "" : "所属部门：" + info.department;
        String suffixObject = TextUtils.isEmpty(info.reportObject) ? "" : "汇报对象：" + info.reportObject;

        divisionText.setText(suffixDepartment, View.GONE);
        reportObjectText.setText(suffixObject, View.GONE);
    }
}
