/*
 * Hosts a single-field text editor whose hint, default text, note and length limit arrive as a
 * serialized entity in the launch intent, and onCreate finishes the screen if that entity is
 * missing. Each text change sends the current input to the position view model for suggestions.
 * The view model's LiveData result refills a shared list and a lazily created adapter. After each
 * change the limiter recomputes the counter and reports validity through an overridable hook.
 * Subclasses supply onExit, which receives the back key, and can read edited and isInputValid.
 */
package com.mitera.bradelia.module.my.activity.information;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.activity.boss.adapter.PositionSuggestAdapter;
import com.mitera.bradelia.module.my.activity.boss.suggest.PositionSuggestResponse;
import com.mitera.bradelia.module.my.activity.boss.viewmodel.BossPositionViewModel;
import com.mitera.bradelia.module_boss_export.entity.BossEditPositionTempClass;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.SearchIconTextMatchList;
import com.mitera.bosszhpin.module_boss.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossPositionSuggestBean;

public abstract class BaseInformationActivity extends BaseActivity implements PositionSuggestAdapter.OnSuggestClickListener {
    protected TextView topNoteView;
    protected SearchIconTextMatchList searchList;
    protected TextView inputCountView;
    private InputLimiter inputLimiter;
    protected EditText inputEditText;
    /**
     * Becomes true once the current text differs from inputDefaultText, even when the difference
     * is only whitespace; it is set in afterTextChanged.
     */
    protected boolean edited = false;

    private BossEditPositionTempClass editPositionTemp;

    /**
     * One list instance is reused: the observer clears and refills it, and the same reference is
     * handed to the adapter each time.
     */
    private List<ServerBossPositionSuggestBean> suggestions = new ArrayList<>();
    private PositionSuggestAdapter suggestAdapter;
    private BossPositionViewModel positionViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_edit_position);

        positionViewModel = BossPositionViewModel.getInstance(this);
        editPositionTemp = (BossEditPositionTempClass) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without the entity nothing else is initialized, so the views, limiter and watcher stay
        // null and the activity finishes right after returning.
        if (editPositionTemp == null) {
            com.zalsara.lbase.widget.T.ss("数据异常");
            ActivityUtils.finishActivity((Context) this);
            return;
        }

        // The limiter must exist before initInputData, which calls updateCount on it.
        inputLimiter = new InputLimiter(this, editPositionTemp.inputMaxValue);
        initViews();
        observeViewModel();
        initInputData();
    }

    private void initViews() {
        topNoteView = findViewById(R.id.tv_top_note);
        searchList = findViewById(R.id.lv_search);
        inputCountView = findViewById(R.id.tv_input_count);
        inputEditText = findViewById(R.id.et_input);
    }

    private void observeViewModel() {
        positionViewModel.suggestions.observe(this, new Observer<PositionSuggestResponse>() {
            @Override
            public void onChanged(PositionSuggestResponse response) {
                // Null responses or null suggestion lists are ignored, which leaves the previous
                // suggestions on screen.
                if (response != null && response.suggestions != null) {
                    suggestions.clear();
                    suggestions.addAll(response.suggestions);
                    updateSuggestions();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches the default handler, so closing the
        // screen depends entirely on the subclass's onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initInputData() {
        if (!LText.empty(editPositionTemp.noteDesc)) {
            topNoteView.setText("温馨提示: " + editPositionTemp.noteDesc);
        }

        // The text is set before the watcher is attached, so the initial value neither starts a
        // search nor marks the input edited.
        inputEditText.setText(editPositionTemp.inputDefaultText);
        inputEditText.setHint(editPositionTemp.inputHintText);
        inputEditText.addTextChangedListener(inputWatcher);

        // Places the caret after the default text: a default of "Sales" gives position 5, and a
        // null or empty default gives 0.
        int cursor = LText.empty(editPositionTemp.inputDefaultText) ? 0 : editPositionTemp.inputDefaultText.length();
        inputLimiter.updateCount(inputCountView, editPositionTemp.inputDefaultText);
        inputEditText.setSelection(cursor);
    }

    protected boolean isInputValid() {
        return inputLimiter.isValid(inputEditText.getText().toString().trim());
    }

    /**
     * Creates the adapter on first use only, then pushes the current list to it on every call.
     */
    private void updateSuggestions() {
        if (suggestAdapter == null) {
            suggestAdapter = new PositionSuggestAdapter(this);
            suggestAdapter.setOnItemClickListener(this);
            searchList.setAdapter(suggestAdapter);
        }
        
        suggestAdapter.setData(suggestions);
        suggestAdapter.notifyDataSetChanged();
        
        // A result that arrives after the field was cleared still keeps the list hidden.
        if (LList.isEmpty(suggestions) || TextUtils.isEmpty(inputEditText.getText().toString())) {
            searchList.setVisibility(View.GONE);
        } else {
            searchList.setVisibility(View.VISIBLE);
        }
    }

    public abstract void onExit();

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search is sent for the untrimmed text, so input of a single space still triggers
            // a request.
            String currentText = s == null ? "" : s.toString();
            if (!TextUtils.isEmpty(currentText)) {
                positionViewModel.searchPosition(currentText);
            } else {
                searchList.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) return;
            String finalInputText = s.toString();
            // edited is true once the text differs from the initial value
            edited = !finalInputText.equals(editPositionTemp.inputDefaultText);
            inputLimiter.updateCount(inputCountView, finalInputText);
            // Validity is checked on the trimmed text here, the same way isInputValid checks it.
            if (inputLimiter.isValid(finalInputText.trim())) {
                onValidityChanged(true);
            } else {
                onValidityChanged(false);
            }
        }
    };

    /**
     * Called after every text change with the limiter's verdict on the trimmed text; subclasses
     * override it to react.
     */
    public void onValidityChanged(boolean valid) {
        //do nothing
    }
}
