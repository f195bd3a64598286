/*
 * Shows a bottom sheet that lists jobs for multiple selection, with a subtitle built from the
 * given content and a confirm button. A row click toggles the job id in SelectPositionListAdapter,
 * then enables or disables confirm according to the size of the selection. Confirm hands the
 * selected ids to the listener and closes the sheet. The content view is built once in the
 * constructor and show() wraps it in a new BottomViewDialog, so the listener may be set before or
 * after showing.
 */
package com.mitera.bradelia.live.bluecollar.anchor.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.adapter.SelectPositionListAdapter;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class DeliveredInviteDialog {
    private Context context;
    private BottomViewDialog dialog;
    private View contentView;
    private final SelectPositionListAdapter adapter;
    private OnSubmitListener listener;


    public DeliveredInviteDialog(Context context, CharSequence content, List<ServerBlueCollarLiveRoomBean.LiveJobBean> jobBeans) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(LiveResources.layout.live_delivered_dialog_layout, null);
        MTextView tvDialogSubTitle = contentView.findViewById(LiveResources.id.tv_dialog_sub_title);
        RecyclerView rv = contentView.findViewById(LiveResources.id.recycler_view);
        ZPUIRoundButton btnConfirm = contentView.findViewById(LiveResources.id.btn_confirm);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content + "人将收到你的邀请");
        // The coloured range runs to content.length() + 1, so it also covers the first character
        // of the appended text. For content "12" the range is 0 to 3: both digits and the
        // character after them.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, LiveResources.color.app_green)), 0, content.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDialogSubTitle.setText(ssb);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectPositionListAdapter(jobBeans);
        rv.setAdapter(adapter);

        contentView.findViewById(LiveResources.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerBlueCollarLiveRoomBean.LiveJobBean jobBean = (ServerBlueCollarLiveRoomBean.LiveJobBean) adapter.getItem(position);
                if (jobBean != null) {
                    DeliveredInviteDialog.this.adapter.toggleSelection(jobBean.jobId);
                }
                // Confirm is enabled exactly when at least one id is selected, so deselecting the
                // last row disables it again.
                btnConfirm.setEnabled(DeliveredInviteDialog.this.adapter.getSelectedIds().size() > 0);

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the list returned by getSelectedIds at the moment of
                    // the click, then the sheet is dismissed.
                    listener.onSubmit(DeliveredInviteDialog.this.adapter.getSelectedIds());
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Toggles rather than sets, so calling it twice with the same id leaves that job unselected.
     */
    public void selectPosition(String jobId) {
        adapter.toggleSelection(jobId);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent,
                contentView);
        dialog.show(true);
    }

    public interface OnSubmitListener {
        void onSubmit(List<String> jobIds);
    }
}
