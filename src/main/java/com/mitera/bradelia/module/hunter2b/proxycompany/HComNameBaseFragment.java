/*
 * Base screen where a user types a proxy company name, picks one from server suggestions, and then
 * either saves it or goes on to brand selection. Typing goes to a text watcher, which debounces it
 * through a handler into the view model's suggestion query. Results come back through LiveData
 * into the match adapter, and a row click returns here to mark a company selected. The selectedCom
 * and comSelected fields hold that choice: any typed edit clears it, while text set by the code
 * detaches the watcher so the choice is kept. Subclasses supply the texts and the action type.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.hunter2b.listener.OnMatchWordClickListener;
import com.mitera.bradelia.module.hunter2b.base.activity.HSubPageTransferActivity;
import com.mitera.bradelia.module.hunter2b.base.fragment.HunterBaseFragment;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.mitera.bradelia.module.hunter2b.proxycompany.adapter.H2BAutoMatchAdapter;
import com.mitera.bradelia.module.hunter2b.proxycompany.add.HComBrandAddFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComNameViewModel;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 代招公司名称输入界面的基类
 **/
public abstract class HComNameBaseFragment<V extends HComNameViewModel> extends HunterBaseFragment<V>
        implements View.OnClickListener, OnMatchWordClickListener {

    /**
     * Puts the company name under DATA_STRING; setupViews reads it back and, when arguments exist,
     * it replaces the text from getInitialInput.
     */
    @NonNull
    public static Bundle newArguments(String companyName) {
        Bundle arguments = new Bundle();
        arguments.putString(AppConstants.DATA_STRING, companyName);
        return arguments;
    }

    private View rootLayout;
    protected AppTitleView titleView;
    protected MTextView titleText;
    protected MTextView contentText;

    protected MEditText inputEdit;
    protected MTextView nextText;

    private RecyclerView matchList;

    private View searchResultContainer;
    private View nextContainer;

    private H2BAutoMatchAdapter matchAdapter;

    /**
     * The suggestion the user last picked; typing clears comSelected but leaves this reference, so
     * check the flag before trusting it.
     */
    private Hunter2BProxyComSuggestBean selectedCom;
    /**
     * True only between a suggestion click and the next user edit; it gates saving, the next step
     * and the reset on outside taps.
     */
    private boolean comSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter2b_fragment_com_name;
    }

    @Override
    protected void initViews(View view) {
        contentText = view.findViewById(R.id.tv_view_content);
        titleText = view.findViewById(R.id.tv_view_title);

        titleView = view.findViewById(R.id.title_view);
        {
            titleView.setDividerInvisible();
            inputEdit = view.findViewById(R.id.et_input);
            nextText = view.findViewById(R.id.tv_next);
            titleView.setBackClickListener();
        }

        matchList = view.findViewById(R.id.rv_matcher);
        searchResultContainer = view.findViewById(R.id.fl_search_result_container);
        rootLayout = view.findViewById(R.id.ll_root);
        nextContainer = view.findViewById(R.id.fl_next_container);

        rootLayout.setOnClickListener(this);
        searchResultContainer.setOnClickListener(this);

        // Null or empty lists are ignored, so the previous suggestions stay on screen until
        // hideSearchResults clears them.
        viewModel.suggestions.observe(this, new Observer<List<Hunter2BProxyComSuggestBean>>() {
            @Override
            public void onChanged(List<Hunter2BProxyComSuggestBean> suggestions) {
                if (suggestions != null && !suggestions.isEmpty()) {
                    matchAdapter.submitList(suggestions);
                }
            }
        });

        // Answer to submitSelection: the progress dialog opened there is always dismissed, but the
        // brand page opens only for a non-empty list while a company is still selected, getting
        // its id, two zero ids and its name.
        viewModel.brands.observe(this, new Observer<List<Hunter2bBrandItemBean>>() {
            @Override
            public void onChanged(List<Hunter2bBrandItemBean> brandItemBeans) {
                dismissProgressDialog();
                if (brandItemBeans != null && !brandItemBeans.isEmpty() && selectedCom != null) {
                    long comId = selectedCom.comId;
                    String name = selectedCom.highlightItem != null ? selectedCom.highlightItem.name : "";
                    HSubPageTransferActivity.start(activity, HComBrandAddFragment.class, HComBrandAddFragment.newArguments(comId, 0L, 0L, name, (ArrayList<Hunter2bBrandItemBean>) brandItemBeans));
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        // Text is set here before the watcher is attached at the end of this method, so neither
        // the initial text nor the argument text starts a suggestion query.
        String initialInput = getInitialInput();
        inputEdit.setText(initialInput);
        if (!LText.empty(initialInput)) {
            inputEdit.setSelection(initialInput.length());
        }

        Bundle bundle = getArguments();
        // When arguments exist, their name, or an empty string, replaces the initial input set
        // above.
        if (bundle != null) {
            inputEdit.setText(bundle.getString(AppConstants.DATA_STRING, ""));
        }

        inputEdit.setHint(getInputHint());

        titleText.setText(getTitleText());
        contentText.setText(getContentText());

        // Action type 0 is save mode: a title action button calls saveResult and the next area is
        // hidden. Any other value uses the next button, which a suggestion pick enables and any
        // edit disables.
        if (getActionType() == 0) {
            titleView.setActionButton("保存", this);
            nextContainer.setVisibility(View.GONE);
        } else {
            nextText.setOnClickListener(this);
        }

        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnEditorActionListener(editorActionListener);

        matchAdapter = new H2BAutoMatchAdapter(activity);
        matchList.setAdapter(matchAdapter);
        matchAdapter.setOnMatchWordClickListener(this);
    }

    public abstract String getTitleText();

    public abstract String getContentText();

    public abstract String getInitialInput();

    public abstract String getInputHint();

    public abstract int getActionType();

    /**
     * The two action ids save; tv_next logs the chosen name when there is one and asks for brands;
     * taps on the root or on the results container clear unconfirmed input and close the list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_action_2 || id == R.id.tv_btn_action) {
            saveResult();
        } else if (id == R.id.tv_next) {
            if (selectedCom != null && selectedCom.highlightItem != null) {
                AnalyticsTracker
                        .create()
                        .setAction("hunter-job-add-new-com-next")
                        .put("p7", selectedCom.highlightItem.name)
                        .send();
            }
            submitSelection();
        } else if (id == R.id.ll_root) {
            // Once a company is picked, outside taps keep both the text and the choice.
            if (comSelected) return;
            resetSearchInput();
            hideSearchResults();
        } else if (id == R.id.fl_search_result_container) {
            if (comSelected) return;
            resetSearchInput();
            hideSearchResults();
        }
    }

    /**
     * The watcher is detached around the clear, so emptying the field runs none of its callbacks.
     */
    private void resetSearchInput() {
        inputEdit.removeTextChangedListener(textWatcher);
        inputEdit.setText("");
        inputEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Does nothing unless a suggestion is picked; comSelected is only set for an item with a
     * non-empty highlighted name, so the name passed here is present. The brands observer handles
     * the reply.
     */
    protected void submitSelection() {
        if (comSelected) {
            showProgressDialog("加载中");
            viewModel.queryBrands(selectedCom.highlightItem.name);
        }
    }

    /**
     * Without a confirmed pick the input is only cleared. Otherwise the selected suggestion is put
     * on the activity's own launch intent, returned with RESULT_OK, and the activity finishes.
     */
    protected void saveResult() {
        if (!comSelected) {
            resetSearchInput();
            return;
        }

        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_ENTITY, selectedCom);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
        T.ss("save");
    }

    /**
     * Items without a highlighted name are ignored. The flag is set before setInputText, which
     * detaches the watcher, so writing the name neither clears the flag nor disables the next
     * button again.
     */
    @Override
    public void onMatchWordClick(Hunter2BProxyComSuggestBean item, int position) {
        String content = item.highlightItem != null ? item.highlightItem.name : "";
        if (TextUtils.isEmpty(content)) {
            return;
        }
        comSelected = true;
        nextText.setEnabled(true);
        selectedCom = item;
        setInputText(content);
        hideKeyboardShowCursor();
        hideSearchResults();
    }

    /**
     * Hides the soft keyboard but keeps the cursor visible in the field.
     */
    public void hideKeyboardShowCursor() {
        ActivityUtils.hideSoftInput(activity, inputEdit);
        inputEdit.setCursorVisible(true);
    }

    /**
     * Submitting null empties the adapter as well as hiding its container.
     */
    private void hideSearchResults() {
        matchAdapter.submitList(null);
        searchResultContainer.setVisibility(View.GONE);
    }

    /**
     * Empty content is ignored. With the watcher detached, this text neither clears the selection
     * nor starts a new query; the cursor moves to the end.
     */
    public void setInputText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        inputEdit.removeTextChangedListener(textWatcher);
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());
        inputEdit.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every user edit cancels the pick, even retyping the same name, so the next button
            // needs a fresh suggestion click.
            comSelected = false;
            nextText.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String input = s != null ? s.toString().trim() : "";
            // Drops any query still waiting, both when the field empties and before a new one is
            // scheduled.
            messageHandler.removeMessages(100);
            // Input is trimmed first, so a field of only spaces counts as empty and closes the
            // results.
            if (TextUtils.isEmpty(input)) {
                hideSearchResults();
                searchResultContainer.setVisibility(View.GONE);
            } else {
                searchResultContainer.setVisibility(View.VISIBLE);
                // 延迟查询联想词，连续输入时只查询最后一次
                Message msg = Message.obtain();
                // Worked case: typing a, ab and abc at 0, 100 and 200 ms leaves a single message,
                // which runs at 500 ms with abc.
                msg.what = 100;
                msg.obj = input;
                messageHandler.sendMessageDelayed(msg, 300);
            }
        }
    };

    /**
     * Made without a looper argument, this handler runs on the thread that creates the fragment,
     * and the debounced query runs there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                final String input = (String) message.obj;
                // The keyword is stored before the query so rows bound from its results know
                // whether to highlight.
                matchAdapter.setSearchKeyword(input);
                viewModel.querySuggestions(input);
            }
        }
    };

    /**
     * Fills the field and hides the keyboard without marking any company selected.
     */
    private void selectComName(String name) {
        setInputText(name);
        hideKeyboardShowCursor();
    }

    /**
     * On the IME search action, empty trimmed input shows an error on the field and any other
     * input only becomes the field text. True is returned for every action, so each one counts as
     * handled here.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name = inputEdit.getText().toString().trim();
                if (LText.empty(name)) {
                    ErrorTipUtils.showError(inputEdit);
                } else {
                    selectComName(name);
                }
            }
            return true;
        }
    };
}
