/*
 * Binds an unanswered job Q&A card and lets the list highlight it. highlight() tints the card,
 * then a main-thread handler, two seconds later, turns the background white and stores a
 * "job_qa_viewed" flag in user preferences. The answer button is enabled only when the server
 * button has a URL.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.position.entity.detail.JobQaIncompleteInfo;
import com.mitera.bradelia.utils.ViewUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerJobTraitBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobQaIncompleteViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout parentLayout;
    private MTextView titleText;
    private MTextView questionText;
    private MTextView descText;
    private ZPUIRoundButton answerButton;

    // Clears the highlight and remembers that the Q&A card has been seen
    private Handler viewedHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only message 100 is handled; returning false for others lets Handler fall back to
            // its own handleMessage.
            if (message.what==100) {
                parentLayout.setBackgroundColor(Color.WHITE);
                // apply() writes the preference asynchronously, so the flag may not be on disk
                // when this returns.
                SpManager.getInstance().getUserPreferences().edit().putBoolean("job_qa_viewed", true).apply();
                return true;
            } else {
                return false;
            }
        }
    });

    public JobQaIncompleteViewHolder(View view) {
        super(view);
        parentLayout = (ConstraintLayout)view.findViewById(R.id.cl_parent);
        titleText = (MTextView) view.findViewById(R.id.tv_job_qa_title);
        questionText = (MTextView) view.findViewById(R.id.tv_qa_question);
        descText = (MTextView) view.findViewById(R.id.tv_qa_desc);
        answerButton = (ZPUIRoundButton)view.findViewById(R.id.btn_start_answer);
    }

    public void bind(JobQaIncompleteInfo info, View.OnClickListener optionClickListener) {
        ServerJobTraitBean b = info.bean;
        titleText.setText(b.moduleName);
        ViewUtils.setTextWithLeftIcon(questionText, R.mipmap.ic_question, b.title);
        descText.setText(b.content);
        ServerButtonBean sbb = b.button;
        // A missing button or an empty URL blanks the label and disables the button.
        if (sbb==null || TextUtils.isEmpty(sbb.url)) {
            answerButton.setText("");
            answerButton.setOnClickListener(null);
            // Must come after setOnClickListener, because View.setOnClickListener marks the view
            // clickable even when given null; in the else branch that same side effect re-enables
            // a recycled, disabled button.
            answerButton.setClickable(false);
        } else {
            answerButton.setText(sbb.text);
            answerButton.setOnClickListener(optionClickListener);
        }
    }

    /**
     * Each call queues another delayed reset, so several calls within two seconds lead to several
     * resets, each doing the same work.
     */
    public void highlight() {
        parentLayout.setBackgroundColor(Color.parseColor("#99E7F7F7"));
        scheduleViewedMark();
    }

    private void scheduleViewedMark() {
        // Message 100 is posted 2000 ms ahead; nothing here removes it, so it runs even if the
        // holder is rebound in between.
        viewedHandler.sendEmptyMessageDelayed(100, 2000);
    }
}
