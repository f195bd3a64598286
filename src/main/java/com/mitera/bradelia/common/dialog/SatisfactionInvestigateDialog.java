/*
 * Shows a full-screen satisfaction survey dialog built from a server bean, with a title, a
 * horizontal row of rating buttons and a reason input that has a live character counter. show()
 * builds the views and the adapter, and every later path (picking a rating, cancelling,
 * submitting) relies on the fields it fills, so show() must have returned true before those run.
 * Picking a rating reveals the detail group and, through the handler, focuses the input after a
 * delay. Cancel and submit both dismiss the dialog, send analytics events tagged with the bean's
 * message type and the caller's source type, and pass the chosen button and the trimmed reason to
 * the submit listener under different rules.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

import net.bradelia.api.bean.ServerInvestigationDialogBean;

public class SatisfactionInvestigateDialog implements View.OnClickListener {
    /**
     * Internal callback from the adapter to the dialog, fired when a rating other than the current
     * one is tapped.
     */
    public interface OnItemSelectListener {
        void onItemSelect(ServerInvestigationDialogBean.ServerInvestigationButton button);
    }

    /**
     * Receives the picked rating button and the trimmed reason; on cancel the reason is empty when
     * it is blank or over the limit, and the button may be null when nothing was picked.
     */
    public interface InvestigateSubmitListener {
        void onSubmit(ServerInvestigationDialogBean.ServerInvestigationButton button, String reason);
    }

    private Dialog dialog;
    private Activity activity;
    private ServerInvestigationDialogBean investigation;
    private InvestigateSubmitListener submitListener;
    /**
     * Caller-supplied code, used only as the p5 field of both analytics events.
     */
    private int sourceType;

    private MEditText inputEditText;
    private MTextView inputCountView;
    /**
     * Created once in the constructor and reused by every show call; it both updates the counter
     * text and decides whether a reason is too long.
     */
    private InputLimiter textLimiter;
    /**
     * Stays hidden until a rating is picked, then is made visible by onButtonSelected.
     */
    private Group detailGroup;

    // Focuses the input and shows the soft keyboard shortly after a rating is picked.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages are only queued from onButtonSelected, which is reached through the adapter
            // created in show(), so inputEditText has already been set when this runs.
            inputEditText.requestFocus();
            ActivityUtils.showSoftInput(activity, inputEditText);
            return true;
        }
    });

    public SatisfactionInvestigateDialog(
            Activity activity,
            ServerInvestigationDialogBean investigation,
            int sourceType,
            InvestigateSubmitListener submitListener) {
        this.activity = activity;
        this.investigation = investigation;
        this.sourceType = sourceType;
        this.submitListener = submitListener;
        textLimiter = new InputLimiter(activity, 100);
    }

    /**
     * Returns false without creating anything when the activity is missing or finishing, or when
     * the bean is null or has no buttons; otherwise it builds a new Dialog and a new adapter on
     * each call and returns true.
     */
    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (investigation == null || LList.isEmpty(investigation.buttonList)) {
            return false;
        }

        dialog = new Dialog(activity, R.style.common_dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_satisfaction_investigate_dialog, null);
        dialog.setContentView(rootView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Full-screen window with adjust-resize, so the layout is resized to make room for the
            // soft keyboard instead of being covered by it.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams);
        }

        MTextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(investigation.title);

        RecyclerView listRecyclerView = rootView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Rating buttons sit side by side in one horizontal row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listRecyclerView.setLayoutManager(layoutManager);

        inputEditText = rootView.findViewById(R.id.et_input);
        inputCountView = rootView.findViewById(R.id.tv_input_count);
        // Sets up the counter as for empty text before any typing.
        textLimiter.updateCount(inputCountView, "");

        rootView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_positive).setOnClickListener(this);
        rootView.findViewById(R.id.btn_negative).setOnClickListener(this);

        detailGroup = rootView.findViewById(R.id.group);

        // The adapter holds the selection; handleCancel and handleSubmit read it back through
        // getSelectedButton.
        adapter = new InvestigateAdapter(activity, investigation.buttonList, SatisfactionInvestigateDialog.this::onButtonSelected);
        listRecyclerView.setAdapter(adapter);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is fed the trimmed text, so leading and trailing spaces do not
                // count: "  ok  " is counted as "ok".
                String trimmedText = s == null ? "" : s.toString().trim();
                textLimiter.updateCount(inputCountView, trimmedText);
            }
        });

        // Cancelling the dialog, for example with the back key, takes the same path as the close
        // icon and the negative button.
        dialog.setOnCancelListener(SatisfactionInvestigateDialog.this::onCancel);
        dialog.show();

        return true;
    }

    /**
     * Null until show() succeeds; the listener calls in handleCancel and handleSubmit are skipped
     * while it is null.
     */
    private InvestigateAdapter adapter;

    /**
     * Sends a click event with the rating's data value, reveals the detail group and queues the
     * focus message 150 ms later; the adapter only calls this when the selection changes, so
     * tapping the selected rating again queues nothing.
     */
    private void onButtonSelected(ServerInvestigationDialogBean.ServerInvestigationButton button) {
        trackClick(button.data);
        detailGroup.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0, 150);
    }

    private void onCancel(DialogInterface dialogInterface) {
        handleCancel();
    }

    /**
     * Hides the keyboard, then closes the dialog; clearing the field makes a second call skip the
     * Dialog work.
     */
    public void dismiss() {
        ActivityUtils.hideSoftInput(activity, inputEditText);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the negative button share the cancel path.
        if (id == R.id.iv_cancel) {
            handleCancel();
        } else if (id == R.id.btn_negative) {
            handleCancel();
        } else if (id == R.id.btn_positive) {
            handleSubmit();
        }
    }

    /**
     * Tracking runs before the listener check, so each cancel sends a click event with 0 and a
     * submit event with p=0 and no p3 or p4. Unlike submit, the listener is then still called with
     * whatever rating is selected, possibly null, and the typed reason, which is replaced by an
     * empty string when blank or over the limit.
     */
    private void handleCancel() {
        dismiss();
        trackClick(0);

        trackSubmit(0, "", 0);

        if (submitListener == null || adapter == null) {
            return;
        }

        ServerInvestigationDialogBean.ServerInvestigationButton selectButton = adapter.getSelectedButton();
        String reason = inputEditText.getText().toString().trim();

        if (TextUtils.isEmpty(reason) || textLimiter.isOverLimit(reason)) {
            submitListener.onSubmit(selectButton, "");
        } else {
            submitListener.onSubmit(selectButton, reason);
        }
    }


    /**
     * Over-limit text shows the limiter's tip and leaves the dialog open for editing. Otherwise
     * the dialog closes first, and with no rating selected it stays closed without calling the
     * listener or tracking. With a rating, the listener gets the trimmed reason, which may be
     * empty, and a submit event with p=1 follows.
     */
    private void handleSubmit() {
        if (submitListener == null || adapter == null) {
            return;
        }

        String reason = inputEditText.getText().toString().trim();
        if (textLimiter.isOverLimit(reason)) {
            T.ss(textLimiter.getOverLimitTip());
            return;
        }

        dismiss();

        ServerInvestigationDialogBean.ServerInvestigationButton selectButton = adapter.getSelectedButton();
        if (selectButton == null) {
            return;
        }

        submitListener.onSubmit(selectButton, reason);

        trackSubmit(1, reason, selectButton.data);
    }

    /**
     * Example: submitting rating data 4 with reason "slow" sends p=1, p3="slow" and p4="4" along
     * with p2 and p5; with buttonType 0 only p, p2 and p5 are sent.
     */
    private void trackSubmit(int buttonType, String btnReason, int btnData) {
        AnalyticsTracker tracker = AnalyticsTracker.create();
        tracker.setAction("user-quest-submit");

        tracker.put("p", String.valueOf(buttonType));
        tracker.put("p2", String.valueOf(investigation.messageType));
        tracker.put("p5", String.valueOf(sourceType));
        if (buttonType == 1) {
            tracker.put("p3", btnReason);
            tracker.put("p4", String.valueOf(btnData));
        }

        tracker.send();
    }

    /**
     * Sends the rating's data value as p, or 0 when called from cancel, with the same p2 and p5
     * fields as trackSubmit.
     */
    private void trackClick(int buttonType) {
        AnalyticsTracker tracker = AnalyticsTracker.create();
        tracker.setAction("user-quest-click");

        tracker.put("p", String.valueOf(buttonType));
        tracker.put("p2", String.valueOf(investigation.messageType));
        tracker.put("p5", String.valueOf(sourceType));

        tracker.send();
    }

    /**
     * Binds each rating button to an icon and a label and keeps a single selected button;
     * rebinding after a tap swaps icons between their selected and unselected forms.
     */
    private static class InvestigateAdapter extends RecyclerView.Adapter<InvestigateAdapter.InvestigateViewHolder> {
        private Activity activity;
        private List<ServerInvestigationDialogBean.ServerInvestigationButton> buttons;
        private OnItemSelectListener itemSelectListener;

        /**
         * Null until the first tap; later taps replace it, and nothing clears it.
         */
        private ServerInvestigationDialogBean.ServerInvestigationButton selectedButton;

        public ServerInvestigationDialogBean.ServerInvestigationButton getSelectedButton() {
            return selectedButton;
        }

        InvestigateAdapter(
                Activity activity,
                List<ServerInvestigationDialogBean.ServerInvestigationButton> buttons,
                OnItemSelectListener itemSelectListener) {
            this.activity = activity;
            this.buttons = buttons;
            this.itemSelectListener = itemSelectListener;
        }

        @NonNull
        @Override
        public InvestigateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_geek_satisfaction_investigate, parent, false);
            return new InvestigateViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull InvestigateViewHolder holder, int position) {
            ServerInvestigationDialogBean.ServerInvestigationButton button = getButton(position);
            if (button == null) {
                return;
            }

            holder.textView.setText(button.text);
            // Data values 1 to 5 pick one of five icon pairs; any other value leaves iconRes at 0.
            int iconRes = 0;
            if (button.data == 1) {
                iconRes = isSelected(button) ? R.mipmap.ic_geek_satisfaction_investigate_1_select : R.mipmap.ic_geek_satisfaction_investigate_1_unselect;
            } else if (button.data == 2) {
                iconRes = isSelected(button) ? R.mipmap.ic_geek_satisfaction_investigate_2_select : R.mipmap.ic_geek_satisfaction_investigate_2_unselect;
            } else if (button.data == 3) {
                iconRes = isSelected(button) ? R.mipmap.ic_geek_satisfaction_investigate_3_select : R.mipmap.ic_geek_satisfaction_investigate_3_unselect;
            } else if (button.data == 4) {
                iconRes = isSelected(button) ? R.mipmap.ic_geek_satisfaction_investigate_4_select : R.mipmap.ic_geek_satisfaction_investigate_4_unselect;
            } else if (button.data == 5) {
                iconRes = isSelected(button) ? R.mipmap.ic_geek_satisfaction_investigate_5_select : R.mipmap.ic_geek_satisfaction_investigate_5_unselect;
            }
            holder.icon.setImageResource(iconRes);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the rating that is already selected does nothing, so the listener
                    // fires only on a change.
                    if (isSelected(button)) {
                        return;
                    }

                    selectedButton = button;
                    // Redraws every row, so the old selection shows its unselected icon and the
                    // new one shows its selected icon.
                    InvestigateAdapter.this.notifyDataSetChanged();

                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(button);
                    }
                }
            });
        }

        private boolean isSelected(ServerInvestigationDialogBean.ServerInvestigationButton button) {
            // Selection is matched by data value, not by identity, so buttons that share a data
            // value show as selected together.
            return selectedButton != null && button.data == selectedButton.data;
        }

        private ServerInvestigationDialogBean.ServerInvestigationButton getButton(int position) {
            // onBindViewHolder leaves the row unbound when this yields null.
            return LList.getElement(buttons, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(buttons);
        }

        static class InvestigateViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            MTextView textView;

            InvestigateViewHolder(@NonNull View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.iv_icon);
                textView = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
