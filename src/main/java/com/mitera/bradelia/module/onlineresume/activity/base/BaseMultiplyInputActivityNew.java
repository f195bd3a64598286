/*
 * Base fragment for a full-page multi-line text editor. onCreateView builds the page from subclass
 * hooks for title, subtitle, description, hint, notice and length limits, fills in the initial
 * content and keeps a live character count. A tap on the save view runs validate and, only if it
 * passes, the abstract onSave. The keyboard listener is created once the view exists and destroyed
 * with it.
 */
package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.listener.KeyboardChangeListener;
import com.zalsara.lbase.widget.T;

/**
 * 多行输入子页面（如项目描述、职位描述）：标题栏、说明、多行输入框、字数统计、提示、保存
 * 保存时先 validate（默认：长度在 [getMinLength, getMaxLength] 内），通过后调用 onSave
 */
public abstract class BaseMultiplyInputActivityNew extends BaseFragment implements View.OnClickListener {
    protected AppTitleView titleView;
    protected MEditText inputEditText;
    // 输入框外层（输入联想出现时由联想帮助类隐藏）
    protected RelativeLayout contentLayout;
    // 输入联想列表的容器
    protected LinearLayout scrollView;
    // 输入框下方的检查提示
    protected MTextView rootLayout;
    protected KeyboardChangeListener keyboardChangeListener;
    protected InputLimiter lengthChecker;
    private LinearLayout body;
    private TextView countView;
    private TextView saveView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new AppTitleView(inflater.getContext());
        titleView.setTitle(getTitleText());
        titleView.setBackClickListener();
        root.addView(titleView);
        // 标题栏下的分割线，默认不显示
        View divider = new View(inflater.getContext());
        // The divider gets a fixed id and starts hidden, so a subclass can find it by that id and
        // show it.
        divider.setId(R.id.v_div);
        divider.setBackgroundColor(0xFFEEEEEE);
        divider.setVisibility(View.GONE);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        body.setPadding(pad, 0, pad, pad);
        // Height 0 with weight 1 makes body fill all space under the title bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addText(inflater, getSubtitle());
        addText(inflater, getDescription());
        // The limiter is built from the same min and max that validate and the length filter use,
        // so all three agree.
        lengthChecker = new InputLimiter(inflater.getContext(), getMinLength(), getMaxLength());
        contentLayout = new RelativeLayout(inflater.getContext());
        inputEditText = new MEditText(inflater.getContext());
        inputEditText.setGravity(Gravity.TOP);
        inputEditText.setMinLines(6);
        inputEditText.setHint(getHint());
        // The filter stops typing past getMaxLength, so the count never goes above the limit
        // through the keyboard.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        contentLayout.addView(inputEditText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout = new MTextView(inflater.getContext());
        rootLayout.setVisibility(View.GONE);
        body.addView(rootLayout);
        scrollView = new LinearLayout(inflater.getContext());
        scrollView.setOrientation(LinearLayout.VERTICAL);
        body.addView(scrollView);
        // An empty string makes addText add a hidden view, so it is shown here explicitly. A null
        // string would return null, which updateCount guards against.
        countView = addText(inflater, "");
        countView.setVisibility(View.VISIBLE);
        addText(inflater, getNotice());
        // Runs during view creation. A subclass that overrides it without calling super leaves
        // saveView null, and setSubmitText then does nothing.
        setupSaveButton();
        String initial = getContent();
        // A null initial text becomes empty, so getInputText never has to deal with a null.
        inputEditText.setText(initial == null ? "" : initial);
        // The count is set once by hand because the watcher is only added afterwards and so does
        // not fire for the initial text.
        updateCount();
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreateView, and destroyed in onDestroyView, so it lives
        // exactly as long as the view.
        keyboardChangeListener = new KeyboardChangeListener(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against the view being destroyed before onViewCreated ever created the listener.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
    }

    private TextView addText(LayoutInflater inflater, String value) {
        // Null means the subclass wants no such line, so nothing is added. An empty string still
        // adds a view, but a hidden one.
        if (value == null) {
            return null;
        }
        TextView view = new TextView(inflater.getContext());
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        body.addView(view);
        return view;
    }

    private void updateCount() {
        if (countView != null) {
            lengthChecker.updateCount(countView, getInputText());
        }
    }

    /**
     * 保存按钮：默认在页面底部，子类可改放到标题栏（titleView.setActionButton("保存", this)）
     */
    protected void setupSaveButton() {
        saveView = new TextView(body.getContext());
        saveView.setText("保存");
        saveView.setOnClickListener(this);
        body.addView(saveView);
    }

    /** 底部保存按钮的文字 */
    protected void setSubmitText(String text) {
        if (saveView != null) {
            saveView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // onSave runs only after validate returns true; a subclass that overrides validate decides
        // when saving is allowed.
        if (validate()) {
            onSave();
        }
    }

    protected boolean validate() {
        String text = getInputText();
        // The length is taken after trimming. Example: with a minimum of 10, nine characters
        // surrounded by spaces still fail with the too-short toast.
        if (text.length() < getMinLength()) {
            T.ss(getTooShortTip());
            return false;
        }
        if (lengthChecker.isOverLimit(text)) {
            T.ss(getTooLongTip());
            return false;
        }
        return true;
    }

    protected String getTooShortTip() {
        return "最少输入" + getMinLength() + "个字";
    }

    protected String getTooLongTip() {
        return "最多输入" + getMaxLength() + "个字";
    }

    public String getInputText() {
        // Returns an empty string before the view exists, so hooks that call it early never get
        // null.
        return inputEditText == null ? "" : inputEditText.getText().toString().trim();
    }

    /**
     * 输入框里的初始内容，默认为 getInitialText
     */
    public String getContent() {
        // Subclasses can override this to load the content from somewhere other than
        // getInitialText.
        return getInitialText();
    }

    protected abstract String getTitleText();

    public String getSubtitle() {
        return null;
    }

    // 输入框上方的说明
    protected String getDescription() {
        return null;
    }

    // 输入框下方的注意事项
    protected String getNotice() {
        return null;
    }

    public abstract String getHint();

    public abstract String getInitialText();

    public abstract int getMaxLength();

    /**
     * The default of 0 lets an empty input pass validate.
     */
    public int getMinLength() {
        return 0;
    }

    public abstract void onSave();
}
