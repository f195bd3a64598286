/*
 * Shows a bottom sheet asking whether to copy fuller information from an attachment resume into
 * the online resume. A rotary knob cycles through the positive remaining counts in resumeInfo.
 * show builds the knob items, starts the rotation through rotateHandler and wires both buttons to
 * onClick. onClick always calls dismiss first, which stops the rotation, and then either reports a
 * refusal to the server or opens SyncResumeActivity with resumeInfo.parserId. The handler,
 * knobIndex and items are state shared by show, the rotation loop and dismiss.
 */
package com.mitera.bradelia.common.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.onlineresume.activity.sync.SyncResumeActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RotaryKnob;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.RefuseSyncResumeRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerSyncResumeInfoBean;
import net.bradelia.base.ApiRequestCallback;

//附件简历中有更完整的信息时，询问是否同步到在线简历的弹窗
public class ResumeSyncDialog implements View.OnClickListener {
    /**
     * One value shown on the knob: label holds the number text and unit the text beside it; show
     * always passes an empty unit.
     */
    static class KnobItem extends BaseEntity {
        public String label;
        public String unit;

        KnobItem(String label, String unit) {
            this.label = label;
            this.unit = unit;
        }
    }

    /**
     * Index in items of the next value the knob will show; it wraps to 0 after the last item and
     * show does not reset it.
     */
    private int knobIndex;
    private BaseActivity activity;

    private BottomViewDialog dialog;

    private RotaryKnob knob;

    /**
     * Rebuilt on every show from the positive counts, in the fixed order workExpRemain,
     * projExpRemain, eduExpRemain, geekDescRemain.
     */
    private List<KnobItem> items = new ArrayList<>();

    //简历同步的信息
    private ServerSyncResumeInfoBean resumeInfo;

    /**
     * Each message shows items[knobIndex], advances the index and posts itself again after 1000
     * ms, so the knob loops until dismiss removes the pending message. With three items the index
     * runs 0, 1, 2, 0 and so on. When getElement yields null, as with an empty items list, nothing
     * is shown and no new message is posted, so the loop ends.
     */
    @SuppressLint("HandlerLeak")
    private Handler rotateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            KnobItem item = LList.getElement(items, knobIndex);
            if (item != null) {
                knob.showValue(item.label, item.unit);
                //下一条
                if (knobIndex >= items.size() - 1) {
                    knobIndex = 0;
                } else {
                    knobIndex++;
                }
                //循环转动
                rotateHandler.sendEmptyMessageDelayed(0, 1000);
            }

            return true;
        }
    });

    /**
     * resumeInfo is read in show and onClick, so it must be non-null before show is called.
     */
    public ResumeSyncDialog(BaseActivity activity, ServerSyncResumeInfoBean resumeInfo) {
        this.activity = activity;
        this.resumeInfo = resumeInfo;
    }

    public void show() {
        // For a missing or finishing activity nothing is built and dialog stays null, so a later
        // dismiss only clears handler messages.
        if (activity == null || activity.isFinishing()) return;

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_sync_attachment_resume_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        items.clear();
        // Only positive counts become knob values; for example, workExpRemain 2, projExpRemain 0
        // and eduExpRemain 1 give the items "2" and then "1".
        if (resumeInfo.workExpRemain > 0) {
            items.add(new KnobItem(resumeInfo.workExpRemain + "", ""));
        }
        if (resumeInfo.projExpRemain > 0) {
            items.add(new KnobItem(resumeInfo.projExpRemain + "", ""));
        }
        if (resumeInfo.eduExpRemain > 0) {
            items.add(new KnobItem(resumeInfo.eduExpRemain + "", ""));
        }
        if (resumeInfo.geekDescRemain > 0) {
            items.add(new KnobItem(resumeInfo.geekDescRemain + "", ""));
        }


        knob = rootView.findViewById(R.id.knob);
        knob.setProgress(100);
        // The first message is handled without delay, so the first value appears as soon as the
        // dialog opens and later ones follow every second.
        rotateHandler.sendEmptyMessage(0);

        MTextView descView = rootView.findViewById(R.id.tv_desc);
        descView.setText(buildDescription(resumeInfo.resumeName));

        rootView.findViewById(R.id.btn_no_need).setOnClickListener(this);
        rootView.findViewById(R.id.btn_check_sync_info).setOnClickListener(this);

        dialog.showBottomView(true);
    }

    private SpannableStringBuilder buildDescription(String resumeName) {
        // An empty resume name yields null, which is passed straight to descView.setText.
        if (TextUtils.isEmpty(resumeName)) return null;
        String textHighlight = "[" + resumeName + "]";
        String normalContent = "";
        normalContent += textHighlight;
        normalContent += "\u4e2d\u5305\u542b\u66f4\u5b8c\u6574\u7684\u4fe1\u606f\uff0c\u662f\u5426\u9700\u8981\u8865\u5145\u5230\u5728\u7ebf\u7b80\u5386\u4e2d\uff1f";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(normalContent);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green)), 4, ("" + textHighlight).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Removing the what=0 messages is what stops the rotation loop; the dialog reference is
     * cleared, so a repeated call only removes messages.
     */
    public void dismiss() {
        rotateHandler.removeMessages(0);

        if (dialog != null) {
            dialog.dismissBottomView();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first stops the knob loop for both buttons before the click is reported.
        dismiss();
        int i = v.getId();
        if (i == R.id.btn_no_need) {
            // Both buttons log the same action; the value "0" marks a refusal and "1" a request to
            // view the sync details.
            AnalyticsTracker.create()
                    .setAction("sync-vjd-click")
                    .put("", "0")
                    .send();

            refuseSyncResume();

        } else if (i == R.id.btn_check_sync_info) {
            AnalyticsTracker.create()
                    .setAction("sync-vjd-click")
                    .put("", "1")
                    .send();


            //跳简历同步页
            SyncResumeActivity.start(activity, resumeInfo.parserId);
        }
    }

    //=========================用户不同步简历===========================

    private void refuseSyncResume() {
        // Success, failure and completion are all ignored; the dialog is already closed when this
        // request is sent.
        RefuseSyncResumeRequest request = new RefuseSyncResumeRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> responseExtras) {

            }

            @Override
            public void onFailed(HttpError exception) {

            }

            @Override
            public void onComplete() {

            }
        });
        HttpLauncher.execute(request);
    }
}
