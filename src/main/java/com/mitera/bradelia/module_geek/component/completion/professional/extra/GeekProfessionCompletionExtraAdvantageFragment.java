/*
 * Lets the user write a personal-advantage text, helped by an optional sample and a horizontal
 * strip of recommended words loaded from the view model. The main list is rebuilt by a diff from
 * entities: one input entity plus, when the example toggle is on, a sample entity chosen by the
 * blue-collar flag. Tapping a recommended word removes it from the strip and appends it, followed
 * by a comma, to the input field, which is found by scanning the adapter for its view type. Saving
 * trims the text, checks it against the InputLimiter bounds, stores it in the draft, and then
 * either navigates to the avatar step in test mode or waits for the view model's save result.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.extra;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekNlpRecommendWordAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionDescSampleEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputAdvantageEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 专业技能 - 个人优势
 */
public class GeekProfessionCompletionExtraAdvantageFragment extends GeekCompletionWizardBaseFragment implements View.OnClickListener {

    private RecyclerView listView;
    private RecyclerView nlpWordsView;
    private GeekProfessionCompletionAdapter adapter;
    private GeekNlpRecommendWordAdapter nlpWordAdapter;
    private MTextView seeExampleView;

    /**
     * Toggled by the see-example view; when true, buildAdvantageEntities adds the sample entity.
     */
    private boolean seeExampleChecked;

    private InputLimiter textLengthChecker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The minimum of 2 and maximum of 140 match the messages saveAdvantage shows when
        // isUnderMin or isOverLimit rejects the text.
        textLengthChecker = new InputLimiter(activity, 2, 140);
    }

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_extra_advantage;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView appTitleView = rootView.findViewById(GeekResourceIds.IdRes.title_view);
        appTitleView.applyDefaultStyle();
        // Recolours the title's action button, which setActionButton below wires to saveAdvantage.
        appTitleView.getTvBtnAction().setTextColor(ContextCompat.getColor(activity, GeekResourceIds.color.app_green_dark));
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        appTitleView.setActionButton(GeekResourceIds.StringRes.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAdvantage();
            }
        });

        listView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        adapter = new GeekProfessionCompletionAdapter();
        listView.setAdapter(adapter);

        seeExampleView = rootView.findViewById(GeekResourceIds.IdRes.tv_see_example);
        seeExampleView.setOnClickListener(this);

        nlpWordsView = rootView.findViewById(GeekResourceIds.IdRes.rv_nlp_words);
        LinearLayoutManager wordsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        nlpWordsView.setLayoutManager(wordsLayoutManager);
        nlpWordAdapter = new GeekNlpRecommendWordAdapter();
        // Adds the label view as a header at index 0, so the strip always holds at least one
        // header item next to the words.
        nlpWordAdapter.addHeaderView(createHeaderView(), 0, LinearLayout.HORIZONTAL);
        nlpWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Inside this listener, adapter is the clicked BaseQuickAdapter (the word strip),
                // not the fragment's list adapter field.
                String item = (String) adapter.getItem(position);
                if (TextUtils.isEmpty(item)) {
                    return;
                }

                // The word is removed from the strip even when insertText cannot find a bound
                // input field.
                adapter.remove(position);
                insertText(item);

                // Header items are subtracted from the count; with one header and one word left,
                // removing the word gives 1 - 1 = 0 and hides the strip.
                if (adapter.getItemCount() - adapter.getHeaderLayoutCount() > 0) {
                    nlpWordsView.setVisibility(View.VISIBLE);
                } else {
                    nlpWordsView.setVisibility(View.GONE);
                }
            }

            private void insertText(String item) {
                EditText editText = findInputEditText();
                if (editText != null) {
                    // Appending "Java" to "SQL," gives "SQL,Java,"; the cursor then moves to the
                    // end so typing continues after the comma.
                    editText.append(item);
                    editText.append(",");

                    editText.setSelection(editText.length());
                }
            }
        });
        nlpWordsView.setAdapter(nlpWordAdapter);
    }

    /**
     * Builds the fixed label shown before the words, with 35dp left padding and 7dp top and bottom
     * padding.
     */
    private MTextView createHeaderView() {
        MTextView headerView = new MTextView(activity);
        headerView.setText("我会：");
        headerView.setTextColor(ContextCompat.getColor(activity, GeekResourceIds.color.text_c6));
        headerView.setPadding(DensityUtils.dp2px(activity, 35.0F), DensityUtils.dp2px(activity, 7.0F), 0, DensityUtils.dp2px(activity, 7.0F));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    private void observeViewModel() {
        viewModel.advantageSaveResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onSaved((Boolean) o);
            }

            private void onSaved(Boolean success) {
                dismissProgressDialog();
                // The next page opens only when the result is true; otherwise the user stays here
                // after the dialog closes.
                if (success) {
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionextraadvantagefragment_to_geek_geekprofessioncompletionextraavatarfragment);
                }
            }
        });

        viewModel.advantageLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onLoading((String) o);
            }

            private void onLoading(String message) {
                // null ends loading; any other value shows a dialog without using the message
                // text.
                if (message == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });

        viewModel.advantageError.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onError((HttpError) o);
            }

            private void onError(HttpError error) {
                if (error != null) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }
        });

        viewModel.nlpWords.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNlpWords((List<String>) o);
            }

            private void onNlpWords(List<String> words) {
                // An empty list hides the strip; otherwise the words replace the adapter's data.
                if (LList.isEmpty(words)) {
                    nlpWordsView.setVisibility(View.GONE);
                } else {
                    nlpWordsView.setVisibility(View.VISIBLE);

                    showNlpWords(words);
                }
            }
        });
    }

    @Override
    protected void setup() {
        observeViewModel();

        // Observers are registered before the list is built from the stored draft text and before
        // the words are requested, so the word reply is observed when it arrives.
        refreshDiffData(storageBean.advantage);

        viewModel.loadNlpWords();
    }

    /**
     * Returns the field from the first item with the input view type. It returns null when no such
     * item exists or when RecyclerView has no bound ViewHolder for that position, for example
     * while it is not laid out.
     */
    private EditText findInputEditText() {
        int index = -1;
        for (int it = 0, len = adapter.getItemCount(); it < len; ++it) {
            // 87: view type of the advantage input item
            if (adapter.getItemViewType(it) == 87) {
                index = it;
                break;
            }
        }

        if (index >= 0) {
            RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof BaseViewHolder) {
                return ((BaseViewHolder) viewHolder).getView(GeekResourceIds.IdRes.et_input);
            }
        }

        return null;
    }

    private List<GeekCompletionBaseEntity> buildAdvantageEntities(String inputText) {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();

        entities.add(new GeekCompletionInputAdvantageEntity("简单介绍一下个人优势",
                "好的描述会吸引BOSS更大概率来查看简历", inputText, "输入个人优势"));
        if (seeExampleChecked) {
            // Sample 1 is chosen for blue-collar expectations and 0 for others.
            int advantageId = storageBean.expectStorageBean.isBlueCollar ? 1 : 0;

            entities.add(new GeekCompletionDescSampleEntity(2, advantageId));
        }

        return entities;
    }

    /**
     * Rebuilds the list through CompletionItemDiffUtil, which gives the adapter new data to diff
     * rather than a fresh adapter.
     */
    private void refreshDiffData(String inputText) {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildAdvantageEntities(inputText)));
    }

    private void showNlpWords(List<String> words) {
        if (nlpWordAdapter != null) {
            nlpWordAdapter.setNewData(words);
        }
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        // Adds nothing to the base behaviour; the text reaches the list through
        // storageBean.advantage in setup.
        super.onBindData(storageBean);
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);

        // The base class runs first, then the trimmed input overwrites advantage; if the field is
        // not bound, the stored value is left as it was.
        EditText editText = findInputEditText();
        if (editText != null) {
            storageBean.advantage = editText.getText().toString().trim();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == GeekResourceIds.IdRes.tv_see_example) {
            seeExampleChecked = !seeExampleChecked;
            if (seeExampleChecked) {
                seeExampleView.setTextColor(ContextCompat.getColor(activity, GeekResourceIds.color.app_green));
                seeExampleView.setCompoundDrawablesWithIntrinsicBounds(GeekResourceIds.DrawableRes.geek_ic_see_green, 0, 0, 0);
            } else {
                seeExampleView.setTextColor(ContextCompat.getColor(activity, GeekResourceIds.color.text_c6));
                seeExampleView.setCompoundDrawablesWithIntrinsicBounds(GeekResourceIds.DrawableRes.geek_ic_see_black, 0, 0, 0);
            }

            EditText editText = findInputEditText();
            // The current trimmed text is passed into the rebuilt input entity, so toggling the
            // example keeps what was typed; an unbound field gives an empty string.
            refreshDiffData(editText != null ? editText.getText().toString().trim() : "");
        }
    }

    private void saveAdvantage() {
        EditText editText = findInputEditText();
        // With no bound input field, the method does nothing and shows no message.
        if (editText != null) {
            String text = editText.getText().toString().trim();
            // The checks run in order: empty, below the minimum, then over the limit. The first
            // one that fails shows its message and stops the save.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showText("输入内容不能为空");
                return;
            }

            if (textLengthChecker.isUnderMin(text)) {
                ToastUtils.showText("至少输入2个汉字或4个字母");
                return;
            }

            if (textLengthChecker.isOverLimit(text)) {
                ToastUtils.showText("最多输入140个汉字或280个字母");
                return;
            }

            // The event is sent only after the text passes every check.
            AnalyticsTracker.create()
                    .setAction("lifecycle-complete-desc-add")
                    .putInt("p14", 0)
                    .send();

            // The draft is updated and saved before branching, so both the test path and the
            // server path keep the text.
            storageBean.advantage = text;
            saveTemp(storageBean);

            if (completionTest) {
                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionextraadvantagefragment_to_geek_geekprofessioncompletionextraavatarfragment);
            } else {
                // The avatar step opens later, when advantageSaveResult reports true.
                viewModel.saveAdvantage(storageBean);
            }
        }
    }
}
