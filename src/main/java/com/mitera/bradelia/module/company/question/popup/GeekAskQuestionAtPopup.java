/*
 * Shows a bottom dialog listing the beans through GeekAskQuestionAtAdapter and hands row taps to a
 * listener supplied by the caller. The listener must be set before show, because show passes it to
 * the adapter it creates. The selected position is kept in this object and applied again to each
 * new adapter.
 */
package com.mitera.bradelia.module.company.question.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.question.adapter.GeekAskQuestionAtAdapter;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.mitera.bradelia.views.BottomViewDialog;

import java.util.List;

@Deprecated
public class GeekAskQuestionAtPopup {
    private Context context;
    private GeekAskQuestionAtAdapter adapter;
    private BaseQuickAdapter.OnItemChildClickListener itemClickListener;
    private BottomViewDialog dialog;
    /**
     * -1 means no position has been chosen yet, so show leaves the adapter at its own default.
     */
    private int selectedPosition = -1;

    public GeekAskQuestionAtPopup(Context context) {
        this.context = context;
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.itemClickListener = listener;
    }

    public void show(List<GeekAtBoosBean> data) {
        // The dialog is built and shown here each time; callers get a fresh adapter and dialog
        // per call.
        if (context == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.view_geek_ask_question_at, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_ask_question_at);
        adapter = new GeekAskQuestionAtAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemClickListener);
        // Applies the earlier selection to the new adapter, so it survives closing and reopening
        // the popup.
        if (selectedPosition != -1) this.setSelected(selectedPosition);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Has an effect only once show has created an adapter; before that the call returns early and
     * nothing is stored.
     */
    public void setSelected(int position) {
        if (adapter == null) return;
        selectedPosition = position;
        adapter.setSelectedPosition(position);
    }

    public void dismiss() {
        // Does nothing when show has never run.
        if (dialog != null) dialog.dismiss();
    }
}
