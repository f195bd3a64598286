/*
 * Shows a bottom sheet where the user writes a self-description of up to 140 characters, with a
 * counter, and can add suggested phrases by checking up to five tag boxes. Building the view
 * inflates the layout, shows the sheet at once and starts a request for tag suggestions; when the
 * request returns, showTips shuffles the suggestions, labels the boxes and attaches check
 * listeners. Checking a box picks one phrase for that tag and passes it to appendTip. Submitting
 * sends the whole text as the description, updates the cached login user, notifies
 * ModifyResultCallback and closes the sheet.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.bradelia.api.GarbageResumeUpdateRequest;
import net.bradelia.api.GarbageResumeUpdateResponse;
import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.bean.geek.ResumeAdvanceTips;
import net.bradelia.base.ApiRequestCallback;

public class GarbageResumeViewDialog extends LinearLayout {
    private static final String TAG = GarbageResumeViewDialog.class.getSimpleName();
    private NestedScrollView scrollView;

    private BottomViewDialog bottomDialog;
    protected Context context;
    private TipBar tipBar;
    View contentView;
    EditText inputEdit;
    TextView countText;
    AppCompatCheckBox tagCheckBox0, tagCheckBox1, tagCheckBox2, tagCheckBox3, tagCheckBox4;
    TextView submitButton;

    private View inputView;
    private InputLimiter textLimiter;
    /**
     * Set by the TextWatcher from setContent on every edit, including programmatic setText and
     * append calls, so only a tag checked before any edit clears the box.
     */
    private boolean hasUserInput = false;

    public GarbageResumeViewDialog(Context context) {
        this(context, null);
    }

    public GarbageResumeViewDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarbageResumeViewDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Called only after a successful submit, just before the sheet is dismissed; it may stay null.
     */
    ModifyResultCallback modifyResultCallback;

    public void setModifyResultCallback(ModifyResultCallback modifyResultCallback) {
        this.modifyResultCallback = modifyResultCallback;
    }

    private void initViews() {
        // The 140 passed here is the character limit that the counter in countText reflects.
        textLimiter = new InputLimiter(context, 140);

        // The layout is inflated with no parent, so it is added to bottomDialog rather than to
        // this LinearLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.garbage_checkbox_view, null);
        tipBar = contentView.findViewById(R.id.tip_bar);
        tagCheckBox0 = contentView.findViewById(R.id.garbage_checkbox0);
        tagCheckBox1 = contentView.findViewById(R.id.garbage_checkbox1);
        tagCheckBox2 = contentView.findViewById(R.id.garbage_checkbox2);
        tagCheckBox3 = contentView.findViewById(R.id.garbage_checkbox3);
        tagCheckBox4 = contentView.findViewById(R.id.garbage_checkbox4);
        scrollView = contentView.findViewById(R.id.scrollview);
        inputView = contentView.findViewById(R.id.garbage_et_view);
        inputEdit = contentView.findViewById(R.id.et_input);
        inputEdit.setOnTouchListener((v, ev) -> {
            // Keeps the parent scroll view from taking the gesture while a finger is down in the
            // edit box, so the box can scroll its own text. The lock is released on ACTION_UP, and
            // returning false lets the EditText still handle the event.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        countText = contentView.findViewById(R.id.tv_count);
        submitButton = contentView.findViewById(R.id.txt_button);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAdvantage();
            }
        });
        // Starts the counter from an empty string before any text is typed.
        textLimiter.updateCount(countText, "");

        bottomDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.setOnStateChangeListener(new BottomViewDialog.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean show) {
                if (show) {
                    // 展开后延迟滚动到输入框
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, inputView.getTop());
                        }
                    }, 50);
                }
            }
        });
        // The sheet is shown from the constructor, so creating this view is enough to display it.
        bottomDialog.show(true);

        // This runs while the sheet is already visible, so the tag boxes keep their layout state
        // until the response arrives.
        requestTips();

        // Taps on the root that no child consumes close the sheet, as the close icon does.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Sets the hint and adds a watcher that marks user input and refreshes the counter on each
     * change. The text argument is not read, and each call adds one more watcher.
     */
    public void setContent(String text) {
        inputEdit.setHint(context.getString(R.string.string_input_advantage_hint));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasUserInput = true;
                textLimiter.updateCount(countText, s.toString());
            }
        });
    }

    /**
     * An empty tip removes the tip stored under TAG and hides the bar. Otherwise the tip stored
     * under TAG is reused, or a new one is made, and its content is set to the fixed prefix string
     * plus the tip. contentLeftIcon 0 is written on each call.
     */
    public void setTipData(String tip) {
        setContent(tip);
        if (TextUtils.isEmpty(tip)) {
            tipBar.removeTip(TAG);
            tipBar.setVisibility(GONE);
        } else {
            TipManager.Tip tipInfo = tipBar.getTip(TAG);
            if (tipInfo == null) {
                tipInfo = new TipManager.Tip();
            }
            tipInfo.content = getContext().getString(R.string.garbage_resume_top_tips) + tip;
            tipInfo.contentLeftIcon = 0;
            tipBar.addTip(TAG, tipInfo);
            tipBar.showTip(TAG);
        }
    }

    private void requestTips() {
        GarbageResumeUpdateRequest request = new GarbageResumeUpdateRequest(new ApiRequestCallback<GarbageResumeUpdateResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<GarbageResumeUpdateResponse> extras) {
                // Empty or failed responses leave the checkboxes as the layout defines them;
                // errors are not shown.
                if (!LList.isEmpty(extras.value.result)) {
                    showTips(extras.value.result);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        // Each call sends source 1 with the request; what the server does with it is not visible
        // in this code.
        request.source = 1;
        HttpLauncher.execute(request);
    }

    /**
     * The list is shuffled in place: each pass picks an entry from the shrinking copy, finds it in
     * tips and swaps it into slot i. For example, with 6 tips and value 0.5, the first pass picks
     * copy slot 3, which holds tips[3], and swaps it into slot 0. The same value scales each
     * shrinking copy size.
     */
    private void showTips(final List<ResumeAdvanceTips> tips) {
        List<ResumeAdvanceTips> tipList = new ArrayList<>(tips);
        if (tips.size() > 0) {
            double value = Math.random();
            StringBuilder p = new StringBuilder();
            //最多取前五个
            int length = tipList.size() > 4 ? 5 : tipList.size();
            for (int i = 0; i < length; i++) {
                int random = (int) (value * tipList.size());
                int index = tips.indexOf(tipList.get(random));
                tipList.remove(random);
                Collections.swap(tips, index, i);
                // The analytics value joins the first titles, each followed by a comma, for
                // example "A,B,C,".
                p.append(tips.get(i).title).append(",");
            }
            AnalyticsTracker.create()
                    .setAction("push-tag-tab")
                    .put("p", p.toString())
                    .send();
            // A mutable holder that all five listeners share, so the lambdas can write the last
            // picked phrase.
            final AtomicReference<String> checkedText = new AtomicReference<>("");
            // The outer size check already ensures at least one tip, so box 0 is always shown
            // here. Boxes past the list size are hidden.
            if (tips.size() > 0) {
                tagCheckBox0.setVisibility(VISIBLE);
                tagCheckBox0.setText(tips.get(0).title);
                tagCheckBox0.setOnCheckedChangeListener((buttonView, isChecked) -> onTipCheckedAt0(tips, checkedText, buttonView, isChecked));
            } else {
                tagCheckBox0.setVisibility(GONE);
            }
            if (tips.size() > 1) {
                tagCheckBox1.setVisibility(VISIBLE);
                tagCheckBox1.setText(tips.get(1).title);
                tagCheckBox1.setOnCheckedChangeListener((buttonView, isChecked) -> onTipCheckedAt1(tips, checkedText, buttonView, isChecked));
            } else {
                tagCheckBox1.setVisibility(GONE);
            }
            if (tips.size() > 2) {
                tagCheckBox2.setVisibility(VISIBLE);
                tagCheckBox2.setText(tips.get(2).title);
                tagCheckBox2.setOnCheckedChangeListener((buttonView, isChecked) -> onTipCheckedAt2(tips, checkedText, buttonView, isChecked));
            } else {
                tagCheckBox2.setVisibility(GONE);
            }
            if (tips.size() > 3) {
                tagCheckBox3.setVisibility(VISIBLE);
                tagCheckBox3.setText(tips.get(3).title);
                tagCheckBox3.setOnCheckedChangeListener((buttonView, isChecked) -> onTipCheckedAt3(tips, checkedText, buttonView, isChecked));
            } else {
                tagCheckBox3.setVisibility(GONE);
            }
            if (tips.size() > 4) {
                tagCheckBox4.setVisibility(VISIBLE);
                tagCheckBox4.setText(tips.get(4).title);
                // Same steps as onTipCheckedAt0, written inline for index 4.
                tagCheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // 输入内容尚未改动过时，先清空
                            if (!hasUserInput) {
                                inputEdit.setText("");
                            }
                            if (tips.get(4) != null && !LList.isEmpty(tips.get(4).tips)) {
                                try {
                                    checkedText.set(tips.get(4).tips.get((int) (Math.random() * tips.get(4).tips.size())));
                                } catch (Exception e) {
                                    checkedText.set(tips.get(4).title);
                                }
                                appendTip(checkedText.get());
                                AnalyticsTracker.create()
                                        .setAction("click-tag")
                                        .putInt("p", 0)
                                        .put("p2", tips.get(4).title)
                                        .send();
                            } else if (tips.get(4) != null) {
                                String item = "";
                                if (!TextUtils.isEmpty(tips.get(4).title)) {
                                    item = tips.get(4).title;
                                }
                                appendTip(item);
                            }
                        }
                    }
                });
            } else {
                tagCheckBox4.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs only when the box becomes checked; unchecking leaves the text as it is. With a
     * non-empty phrase list, one entry is picked at random, since (int)(Math.random() * size) lies
     * in 0..size-1, and any exception falls back to the title. An analytics event is then sent.
     * With no phrases, only a non-empty title is appended, and no event is sent.
     */
    private void onTipCheckedAt0(List<ResumeAdvanceTips> tips, AtomicReference<String> checkedText, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 输入内容尚未改动过时，先清空
            if (!hasUserInput) {
                inputEdit.setText("");
            }
            if (tips.get(0) != null && !LList.isEmpty(tips.get(0).tips)) {
                try {
                    checkedText.set(tips.get(0).tips.get((int) (Math.random() * tips.get(0).tips.size())));
                } catch (Exception e) {
                    checkedText.set(tips.get(0).title);
                }
                appendTip(checkedText.get());
                AnalyticsTracker.create()
                        .setAction("click-tag")
                        .putInt("p", 0)
                        .put("p2", tips.get(0).title)
                        .send();
            } else if (tips.get(0) != null) {
                String item = "";
                if (!TextUtils.isEmpty(tips.get(0).title)) {
                    item = tips.get(0).title;
                }
                appendTip(item);
            }
        }
    }

    /**
     * Same steps as onTipCheckedAt0, applied to tips.get(1).
     */
    private void onTipCheckedAt1(List<ResumeAdvanceTips> tips, AtomicReference<String> checkedText, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 输入内容尚未改动过时，先清空
            if (!hasUserInput) {
                inputEdit.setText("");
            }
            if (tips.get(1) != null && !LList.isEmpty(tips.get(1).tips)) {
                try {
                    checkedText.set(tips.get(1).tips.get((int) (Math.random() * tips.get(1).tips.size())));
                } catch (Exception e) {
                    checkedText.set(tips.get(1).title);
                }
                appendTip(checkedText.get());
                AnalyticsTracker.create()
                        .setAction("click-tag")
                        .putInt("p", 0)
                        .put("p2", tips.get(1).title)
                        .send();
            } else if (tips.get(1) != null) {
                String item = "";
                if (!TextUtils.isEmpty(tips.get(1).title)) {
                    item = tips.get(1).title;
                }
                appendTip(item);
            }
        }
    }

    /**
     * Same steps as onTipCheckedAt0, applied to tips.get(2).
     */
    private void onTipCheckedAt2(List<ResumeAdvanceTips> tips, AtomicReference<String> checkedText, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 输入内容尚未改动过时，先清空
            if (!hasUserInput) {
                inputEdit.setText("");
            }
            if (tips.get(2) != null && !LList.isEmpty(tips.get(2).tips)) {
                try {
                    checkedText.set(tips.get(2).tips.get((int) (Math.random() * tips.get(2).tips.size())));
                } catch (Exception e) {
                    checkedText.set(tips.get(2).title);
                }
                appendTip(checkedText.get());
                AnalyticsTracker.create()
                        .setAction("click-tag")
                        .putInt("p", 0)
                        .put("p2", tips.get(2).title)
                        .send();
            } else if (tips.get(2) != null) {
                String item = "";
                if (!TextUtils.isEmpty(tips.get(2).title)) {
                    item = tips.get(2).title;
                }
                appendTip(item);
            }
        }
    }

    /**
     * Same steps as onTipCheckedAt0, applied to tips.get(3).
     */
    private void onTipCheckedAt3(List<ResumeAdvanceTips> tips, AtomicReference<String> checkedText, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 输入内容尚未改动过时，先清空
            if (!hasUserInput) {
                inputEdit.setText("");
            }
            if (tips.get(3) != null && !LList.isEmpty(tips.get(3).tips)) {
                try {
                    checkedText.set(tips.get(3).tips.get((int) (Math.random() * tips.get(3).tips.size())));
                } catch (Exception e) {
                    checkedText.set(tips.get(3).title);
                }
                appendTip(checkedText.get());
                AnalyticsTracker.create()
                        .setAction("click-tag")
                        .putInt("p", 0)
                        .put("p2", tips.get(3).title)
                        .send();
            } else if (tips.get(3) != null) {
                String item = "";
                if (!TextUtils.isEmpty(tips.get(3).title)) {
                    item = tips.get(3).title;
                }
                appendTip(item);
            }
        }
    }

    /**
     * Empty input is ignored. The first entry is written as "A;", and later ones start on a new
     * line, so adding B gives "A; \nB;". Moving the selection to the end keeps the cursor after
     * the new text.
     */
    void appendTip(String tips) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (TextUtils.isEmpty(inputEdit.getEditableText())) {
            inputEdit.append(tips + ";");
            inputEdit.setSelection(inputEdit.getSelectionEnd());
        } else {
            inputEdit.append(" \n" + tips + ";");
            inputEdit.setSelection(inputEdit.getSelectionEnd());
        }
    }

    private void submitAdvantage() {
        // The text is read once here and captured for onSuccess, so edits made while the request
        // runs don't change what is cached.
        final String text = inputEdit.getText().toString();
        // The progress dialog is shown only when the host context is a BaseActivity; onComplete
        // dismisses it under the same condition.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog("提交中");
        }
        Map<String, String> params = new HashMap<>();
        params.put("userDescription", text);
        params.put("entrance", "0");
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> response) {
                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    GeekInfoBean geekInfo = user.geekInfo;
                    if (geekInfo != null) {
                        geekInfo.advantageTitle = text;
                    }
                }
                if (modifyResultCallback != null) {
                    modifyResultCallback.onModifySuccess();
                }
                if (bottomDialog != null) bottomDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the sheet stays open with its text, so the user can submit again.
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    public interface ModifyResultCallback {
        void onModifySuccess();
    }
}
