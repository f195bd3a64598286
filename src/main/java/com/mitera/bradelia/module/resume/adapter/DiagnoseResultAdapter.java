/*
 * Lists resume diagnosis results, one row each with a message and an action label chosen by
 * whether the result has a code name.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ResumeDiagnoseBean;

public class DiagnoseResultAdapter extends BaseQuickAdapter<ResumeDiagnoseBean, BaseViewHolder> {

    public DiagnoseResultAdapter(List<ResumeDiagnoseBean> data) {
        super(R.layout.item_resume_diagnose_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeDiagnoseBean item) {
        bindDiagnose(helper, item);
    }

    protected void bindDiagnose(BaseViewHolder viewHolder, ResumeDiagnoseBean item) {
        MTextView tvContent = viewHolder.getView(R.id.tv_result_content);

        // With a code name, the text reads "codeName: text" and the label is "去修改" (modify). For
        // example, codeName "Skills" with text "too short" gives "Skills: too short". Without a
        // code name, only the text is shown and the label is "去添加" (add).
        if (!TextUtils.isEmpty(item.codeName)) {
            tvContent.setText(item.codeName + ": " + item.text);
            viewHolder.setText(R.id.tv_go_modify, "去修改");
        } else {
            tvContent.setText(item.text);
            viewHolder.setText(R.id.tv_go_modify, "去添加");
        }
    }
}
