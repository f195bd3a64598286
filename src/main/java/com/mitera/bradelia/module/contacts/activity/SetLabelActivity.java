/*
 * Lets the user edit up to five text labels for one contact, save them to the server together with
 * the contact's id, source and security id, and return the saved list to the caller under
 * "key_labels". Selected labels appear as chips placed before a text input inside one flex layout.
 * Labels can come from the caller's initial list, from typed input, from the server's list of all
 * labels shown as checkboxes, or from a suggestion list filtered while typing. The selectedLabels
 * list is the single record of the choice: addLabel and removeLabel update it, update the chip
 * views, and re-sync the all-labels checkboxes through refreshCheckStates. Removing a chip takes
 * two steps: the first tap or backspace marks it with a strike-through, and the second removes it.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.quickhandle.LabelsFormatter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.GetAllLabelsRequest;
import net.bradelia.api.GetAllLabelsResponse;
import net.bradelia.api.SaveNoteAndLabelsRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class SetLabelActivity extends BaseActivity {
    private FlexboxLayout selectedLabelsLayout;
    private LinearLayout allLabelsContainer;
    private FlexboxLayout allLabelsLayout;
    private RecyclerView labelSugList;
    private MEditText inputEdit;
    /**
     * Ordered list of the current choice, one entry per chip. Its order is the order of the saved
     * and returned labels, and at most five entries are allowed.
     */
    private final ArrayList<SelectedLabel> selectedLabels = new ArrayList<>();
    /**
     * Cached copy of the server's full label list. The suggestion adapter searches it, so it stays
     * empty until loadAllLabels succeeds.
     */
    private final List<String> allLabels = new ArrayList<>();
    private LabelAdapter adapter;
    /**
     * Shared by the title action button and the save option of the unsaved-changes dialog, so both
     * paths save in the same way.
     */
    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveLabels();
        }
    };

    /**
     * Text still in the input counts as a label. If it cannot be added, because it is a duplicate
     * or the limit is reached, nothing is sent, so the typed text is never silently dropped.
     */
    private void saveLabels() {
        String inputLabel = inputEdit.getTextContent();
        if (!TextUtils.isEmpty(inputLabel)) {
            // The truncated form is what gets added, but the duplicate toast checks the raw input.
            // A toast for the limit case comes from isLabelLimitReached itself.
            boolean isSucceed = addLabel(truncateLabel(inputLabel));
            if (!isSucceed) {
                // 标签已选择
                if (isSelected(inputLabel)) {
                    T.ss("标签已选择");
                }
                return;
            }else {
                inputEdit.getText().clear();
            }
        }
        // The list is captured before the request, so the result Intent carries exactly the labels
        // that were sent.
        final ArrayList<String> labels = getSelectedLabelTexts();
        SaveNoteAndLabelsRequest request = new SaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存标签和备注中……");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> request) {
                Intent data = new Intent();
                data.putExtra("key_labels", labels);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(SetLabelActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.friendId = getFriendId();
        // The server receives the formatted string, while the caller receives the plain list in
        // onSuccess.
        request.labels = LabelsFormatter.format(labels);
        request.friendSource = getFriendSource();
        request.securityId = getSecurityId();

        HttpLauncher.execute(request);
    }

    /**
     * Looks up the cached contact by the numeric friend id, the current user role and the friend
     * source, and returns its security id. If no contact is found, it returns an empty string.
     */
    private String getSecurityId() {

        String friendId = getFriendId();
        ContactBean friend = ContactManager.getInstance().findContact(LText.getLong(friendId), UserManager.getUserRole().get(), getFriendSource());
        if (friend != null) return friend.securityId;
        return "";
    }

    private String getFriendId() {
        return getIntent().getStringExtra("key_friend_id");
    }

    private int getFriendSource() {
        // Falls back to 0 when the caller passes no source.
        return getIntent().getIntExtra("key_friend_source", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_labels);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("设置标签");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setActionButton("确定", onSaveClickListener);
        final MTextView errorTipsText = findViewById(R.id.errorTipsText);
        allLabelsContainer = findViewById(R.id.allLabelsContainer);
        selectedLabelsLayout = findViewById(R.id.selectedlabelsLayout);
        // Tapping the empty area of the chip row commits any pending text, clears strike-through
        // marks and returns focus and the keyboard to the input.
        selectedLabelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInput();
                deselectAllLabels();

                inputEdit.requestFocus();
                ActivityUtils.showSoftInput(SetLabelActivity.this, inputEdit);
            }
        });

        // init inputEdit
        inputEdit = ((MEditText) LayoutInflater.from(this).inflate(R.layout.item_contact_add_tag, selectedLabelsLayout, false));
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        selectedLabelsLayout.addView(inputEdit);
        // The watcher uses labelSugList and adapter, which are assigned later in onCreate. It
        // depends on both being set before the first text change.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    allLabelsContainer.setVisibility(View.VISIBLE);
                    labelSugList.setVisibility(View.GONE);
                } else {
                    allLabelsContainer.setVisibility(View.GONE);
                    labelSugList.setVisibility(View.VISIBLE);
                }

                // Shows the length warning once the rounded length exceeds 10. The overflow value
                // in the message is only visible in that case.
                if (getLabelLength(str) > 10) {
                    errorTipsText.setVisibility(View.VISIBLE);
                } else {
                    errorTipsText.setVisibility(View.GONE);
                }
                errorTipsText.setText(getString(R.string.string_error_tips, 10, getLabelLength(str) - 10));
                // Re-filters suggestions on every keystroke, including to an empty string after
                // the input is cleared.
                adapter.filterSuggestions(str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The Done key commits the text as a chip instead of saving the whole page.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitInput();
                    return true;
                }
                return false;
            }
        });
        // Tapping the input cancels any pending chip removal that was marked by a first tap or
        // backspace.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAllLabels();
            }
        });

        // 处理设置已选标签时删除标签的功能
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // With an empty input, the first backspace marks the last chip and a second
                // backspace removes it, through SelectedLabel.onClick. Returning false lets the
                // EditText still handle the key normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    SelectedLabel lastSelected = getLastSelected();
                    if (lastSelected != null && TextUtils.isEmpty(inputEdit.getTextContent())) {
                        lastSelected.onClick(lastSelected.checkBox);
                    }
                }
                return false;
            }
        });
        allLabelsLayout = findViewById(R.id.allLabelsLayout);
        labelSugList = findViewById(R.id.labelSugList);

        // Initial chips are added before the server list arrives. showAllLabels can then pre-check
        // the matching checkboxes.
        addInitialLabels();
        initAdapter();
        loadAllLabels();
    }

    /**
     * 取消所有的标签中的划线.
     */
    private void deselectAllLabels() {
        // Only children tagged with a SelectedLabel are changed by unselectLabel, so any other
        // child of the row is left alone.
        final int labelChildCount = selectedLabelsLayout.getChildCount();
        for (int i = 0; i < labelChildCount; i++) {
            View child = selectedLabelsLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox label = (CheckBox) child;
                unselectLabel(label);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed so that the unsaved-changes check
        // also runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        List<String> selectedLabels = getSelectedLabelTexts();
        List<String> originLabels = getOriginalLabels();
        // With no labels passed in, the original list counts as empty.
        if (originLabels == null) {
            originLabels = new ArrayList<>();
        }
        // List.equals compares order as well as content. Removing a label and adding it again at
        // the end therefore counts as an edit and shows the dialog.
        if (!selectedLabels.equals(originLabels)) {
            new DialogUtils.DialogBuilder(this)
                    .setup()
                    .setTitle(R.string.string_friendly_prompt)
                    .setDesc("保存本次编辑？")
                    .setPositiveAction(R.string.string_save, onSaveClickListener)
                    .setNegativeAction(R.string.string_give_up, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Discarding calls the superclass directly, which skips the comparison
                            // above and closes without saving.
                            SetLabelActivity.super.onBackPressed();
                        }
                    })
                    .build().show();
            return;
        }
        super.onBackPressed();
    }

    private ArrayList<String> getSelectedLabelTexts() {
        ArrayList<String> labels = new ArrayList<>();
        for (SelectedLabel selectedLabel : selectedLabels) {
            labels.add(selectedLabel.label);
        }
        return labels;
    }

    /**
     * Returns null when the caller passed no list. The cast assumes the extra was put as an
     * ArrayList<String>.
     */
    private ArrayList<String> getOriginalLabels() {
        return (ArrayList<String>) getIntent().getSerializableExtra("key_labels");
    }

    /**
     * Unlike saveLabels, this only turns pending text into a chip and never sends a request. The
     * text stays in the input if it cannot be added.
     */
    private void commitInput() {
        String input = inputEdit.getTextContent();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Text that exactly matches a selected label is simply cleared, without a message.
        if (isSelected(input)) {
            inputEdit.getText().clear();
            return;
        }
        String key = truncateLabel(input);
        boolean isSuccess = addLabel(key);
        if (!isSuccess) {
            return;
        }
        inputEdit.getText().clear();
    }

    /**
     * 截断不规范标签文本.
     *
     * @param input 原始字符串
     * @return 规范标签文本
     */
    private String truncateLabel(String input) {
        // Measures width with CJK ideographs (U+4E00 to U+9FA5) counted as 2 and every other char
        // as 1, keeping chars while the total stays at or below 20. For example, 11 ideographs
        // give 20 after ten, the eleventh would reach 22, so ten are kept. For "ab" followed by
        // ten ideographs, the total after nine ideographs is 2 + 18 = 20, so "ab" plus nine is
        // kept.
        String key;
        int len = input.length();
        int measureLen = 0;
        StringBuilder builder = new StringBuilder();
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        for (int i = 0; i < len; i++) {
            char item = input.charAt(i);
            Matcher m = p.matcher(String.valueOf(item));
            if (m.find()) {
                measureLen += 2;
            } else {
                measureLen += 1;
            }
            if (measureLen > 20) {
                break;
            }

            builder.append(item);
        }
        key = builder.toString();
        L.d("SetLabelActivity", key);
        return key;
    }

    /**
     * Halves StringUtils2's char length and rounds up to match the limit of 10 in the warning. For
     * example, a char length of 21 gives ceil(10.5) = 11, which triggers the warning.
     */
    private int getLabelLength(String str) {
        double length = StringUtils2.getCharLength(str);
        return (int) Math.ceil(length / 2D);
    }

    private SelectedLabel getLastSelected() {
        int size = selectedLabels.size();
        if (size > 0) {
            return selectedLabels.get(size - 1);
        }
        return null;
    }

    /**
     * Returns the screen to the all-labels view after a suggestion is picked, clearing the typed
     * search text.
     */
    private void resetSuggestions() {
        allLabelsContainer.setVisibility(View.VISIBLE);
        labelSugList.setVisibility(View.GONE);
        inputEdit.getText().clear();
    }

    /**
     * 根据可能存在的已有标签设置页面.
     */
    private void addInitialLabels() {
        ArrayList<String> originLabels = getOriginalLabels();
        if (originLabels == null || originLabels.size() == 0) {
            return;
        }
        for (String labelName : originLabels) {
            addLabel(labelName);
        }
    }


    /**
     * 获取所有的可选择的标签.
     */
    private void loadAllLabels() {
        // On an empty or missing label list, the all-labels area keeps whatever it already shows.
        // A failure only shows the error reason.
        HttpLauncher.execute(new GetAllLabelsRequest(new ApiRequestCallback<GetAllLabelsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载数据中……");
            }

            @Override
            public void onSuccess(RequestExtras<GetAllLabelsResponse> request) {
                GetAllLabelsResponse response = request.value;
                if (LList.getCount(response.allLabels) > 0) {
                    showAllLabels(response.allLabels);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * 显示可选择的标签.
     *
     * @param labels 可选择的标签列表
     */
    private void showAllLabels(List<String> labels) {
        if (LList.getCount(labels) == 0) {
            return;
        }
        // Replaces the cache used by filterSuggestions, then rebuilds the checkboxes from scratch.
        allLabels.clear();
        allLabels.addAll(labels);


        allLabelsLayout.removeAllViews();
        for (final String labelName : labels) {
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_contact_tag, allLabelsLayout, false);
            checkBox.setText(labelName);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reacts only to real taps. setChecked calls from refreshCheckStates and from
                    // the pre-check below are ignored, so they do not loop back into addLabel or
                    // removeLabel.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    String labelName = checkBox.getText().toString();
                    if (isChecked) {
                        if (!addLabel(labelName)) {
                            // Reverts the box when the label could not be added, for example when
                            // five labels are already chosen.
                            buttonView.setChecked(false);
                        }
                    }else {
                        removeLabel(labelName);
                    }
                }
            });
            boolean isSelected = isSelected(labelName);
            if (isSelected) {
                checkBox.setChecked(true);
            }
            allLabelsLayout.addView(checkBox);
        }
    }

    private void initAdapter() {
        adapter = new LabelAdapter(this);
        labelSugList.setAdapter(adapter);
    }

    /**
     * 判断标签名称是否已经在被选中的标签中.
     *
     * @param labelText 标签名称
     * @return 是否已经被选择
     */
    private boolean isSelected(String labelText) {
        // Exact, case-sensitive match by linear scan over the chosen labels.
        for (SelectedLabel selectedLabel : selectedLabels) {
            if (selectedLabel.label.equals(labelText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置取消已有标签.
     *
     * @param labelText 标签的文本
     */
    private void removeLabel(String labelText) {
        // Because addLabel refuses duplicates, at most one entry can match here.
        SelectedLabel removeLabel = null;
        for (SelectedLabel selectedLabel : selectedLabels) {
            if (selectedLabel.label.equals(labelText)) {
                removeLabel = selectedLabel;
            }
        }
        if (removeLabel != null) {
            selectedLabels.remove(removeLabel);
            selectedLabelsLayout.removeView(removeLabel.checkBox);
        }
        // Runs even when no entry matched, so the checkboxes always end in sync with the list.
        refreshCheckStates();
    }

    private void refreshCheckStates() {
        // Every child of allLabelsLayout is a CheckBox created in showAllLabels, which makes the
        // cast hold.
        int topChildCount = allLabelsLayout.getChildCount();
        for (int i = 0; i < topChildCount; i++) {
            CheckBox topLabel = (CheckBox) allLabelsLayout.getChildAt(i);
            String labelName = topLabel.getText().toString();
            topLabel.setChecked(isSelected(labelName));
        }

    }

    /**
     * 设置增加新的标签（新输入的、或者原来有的）.
     *
     * @param labelName 标签的文字
     * @return 是否成功加入
     */
    private boolean addLabel(String labelName) {
        // The duplicate check comes before the limit check, so re-adding an existing label fails
        // quietly without the limit toast.
        if (isSelected(labelName)) {
            return false;
        }

        if (isLabelLimitReached()) {
            return false;
        }
        CheckBox label = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_contact_tag, selectedLabelsLayout, false);
        label.setText(labelName);
        SelectedLabel selectedLabel = new SelectedLabel(label);
        // The tag links the chip view back to its state. unselectLabel uses it to recognize chips.
        label.setTag(selectedLabel);
        selectedLabels.add(selectedLabel);
        // Inserts just before the trailing input field.
        selectedLabelsLayout.addView(label, selectedLabelsLayout.getChildCount() - 1);
        refreshCheckStates();
        return true;
    }

    private boolean isLabelLimitReached() {
        // Returns true at five entries, so a sixth label is always refused and the user is told
        // why.
        boolean isOverLimit = selectedLabels.size() >= 5;
        if (isOverLimit) {
            T.ss("不超过5个标签");
        }
        return isOverLimit;
    }

    /**
     * 从选择取消标签，需要处理取消划线.
     *
     * @param topLabel 选择的标签复选框
     */
    private void unselectLabel(CheckBox topLabel) {
        // Clears the pending-removal mark: the flag, the checked look and the strike-through.
        if (topLabel.getTag() instanceof SelectedLabel) {
            ((SelectedLabel) topLabel.getTag()).selected = false;
            topLabel.setChecked(false);
            topLabel.setPaintFlags(topLabel.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * 自定义的标签建议列表适配器.
     */
    private class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.VH> {
        private final List<String> suggestions = new ArrayList<>();
        private final SetLabelActivity activity;
        private String keyword;

        public LabelAdapter(SetLabelActivity activity) {
            this.activity = activity;
        }

        /**
         * Keeps each cached label that contains the keyword as a substring and is not already
         * chosen. An empty keyword matches every label. The keyword is stored for highlighting in
         * bindLabel.
         */
        public void filterSuggestions(String keyword) {
            this.keyword = keyword;
            suggestions.clear();
            for (String label : allLabels) {
                if (label.contains(keyword) && !isSelected(label)) {
                    suggestions.add(label);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public LabelAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(activity).inflate(R.layout.item_label_sug, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(VH viewHolder, int i) {
            viewHolder.bindLabel(suggestions.get(i));
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            String label;
            MTextView labelText;

            public VH(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                labelText = (MTextView) itemView.findViewById(R.id.labelSugText);
            }

            void bindLabel(String labelName) {
                label = labelName;
                SpannableString sp = new SpannableString(labelName);
                // Colors only the first occurrence of the keyword. For example, label "abc" with
                // keyword "b" gives start 1 and end 2. A missing keyword (start -1) or an empty
                // one (end == start) falls back to plain text.
                int start = labelName.indexOf(keyword);
                int end = start + keyword.length();
                if (start > -1 && end > start) {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2DB4B4")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    labelText.setText(sp, TextView.BufferType.SPANNABLE);
                } else {
                    labelText.setText(labelName);
                }
            }

            @Override
            public void onClick(View v) {
                // The tapped suggestion is added as it is, without truncation. When it is refused,
                // the typed text and the list stay as they are.
                boolean isSucceed = activity.addLabel(label);
                if (isSucceed) {
                    activity.resetSuggestions();
                }
            }
        }
    }

    /**
     * Holds the state and the click handling of one chip in the selected row. The selected field
     * means "marked for removal", not "chosen".
     */
    private class SelectedLabel implements View.OnClickListener {
        public final CheckBox checkBox;
        public final String label;
        private boolean selected;

        public SelectedLabel(CheckBox checkBox) {
            this.checkBox = checkBox;
            label = checkBox.getText().toString();
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A second tap on a marked chip removes it. A first tap marks it with check and
            // strike-through and clears the mark on every other chip in the same row, so at most
            // one chip is marked at a time.
            if (selected) {
                removeLabel(label);
                selected = false;
            } else {
                selected = true;
                checkBox.setChecked(true);
                checkBox.setPaintFlags(checkBox.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                FlexboxLayout parent = (FlexboxLayout) checkBox.getParent();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) child;
                        if (checkBox != this.checkBox) {
                            unselectLabel(checkBox);
                        }
                    }
                }
            }
        }
    }
}
