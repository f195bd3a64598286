/*
 * Collects a free-text "advantage" entry as one step of a student profile completion wizard and
 * moves on to the avatar step once the entry is saved. The main list holds an input item and, when
 * toggled on, a sample item, and both are rebuilt from the shared storageBean text or the current
 * input. A horizontal strip shows words from the view model's nlpWords, and tapping one appends it
 * to the input. Saving checks the text, stores it in storageBean, and either navigates at once or
 * asks the view model to save, whose saveSuccess observer then navigates.
 */
package com.mitera.bradelia.module_geek.component.completion.student.extra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekNlpRecommendWordAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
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

/**
 * Implements OnClickListener only to handle the see-example toggle; the title buttons and word
 * chips use their own listeners.
 */
public class GeekStudentCompletionExtraAdvantageFragment extends GeekCompletionWizardBaseFragment implements View.OnClickListener {

    /**
     * Shows the input item and the optional sample item; findInputEditText searches its rows to
     * reach the live EditText.
     */
    private GeekStudentCompletionAdapter completionAdapter;
    /**
     * Container of the word strip, shown or hidden by item count.
     */
    private HorizontalScrollView nlpScrollView;
    private GeekNlpRecommendWordAdapter nlpWordAdapter;
    private MTextView seeExampleView;

    private RecyclerView recyclerView;

    /**
     * Starts false, so the sample item is hidden until the first toggle; buildEntities reads it on
     * every rebuild.
     */
    private boolean exampleShown;

    /**
     * Built with bounds 2 and 140 and used only by submitAdvantage for its lower and upper length
     * checks.
     */
    private InputLimiter textChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textChecker = new InputLimiter(activity, 2, 140);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_extra_advantage;
    }

    @Override
    protected void initView(View contentView) {
        AppTitleView titleView = contentView.findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        // Only the save action text gets the dark green color.
        titleView.getTvBtnAction().setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAdvantage();
            }
        });

        recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        completionAdapter = new GeekStudentCompletionAdapter();
        recyclerView.setAdapter(completionAdapter);

        nlpScrollView = contentView.findViewById(R.id.hsv);
        seeExampleView = contentView.findViewById(R.id.tv_see_example);
        seeExampleView.setOnClickListener(this);

        RecyclerView rvNlpWords = contentView.findViewById(R.id.rv_nlp_words);
        rvNlpWords.setNestedScrollingEnabled(false);
        // With no item animator, a removed word chip disappears at once.
        rvNlpWords.setItemAnimator(null);
        rvNlpWords.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        nlpWordAdapter = new GeekNlpRecommendWordAdapter();
        nlpWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the strings passed to setNlpWords, so the cast holds; empty entries
                // are ignored.
                String data = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(data)) {
                    // The chip is removed before its text is appended, so a word can be added only
                    // once. Example: tapping the last of three chips leaves 0 items and hides the
                    // strip.
                    adapter.remove(position);
                    appendText(data);
                    if (adapter.getItemCount() > 0) {
                        nlpScrollView.setVisibility(View.VISIBLE);
                    } else {
                        nlpScrollView.setVisibility(View.GONE);
                    }
                }
            }

            // Adds the word and a comma, then puts the cursor at the end; nothing happens if the
            // input row is not currently bound.
            private void appendText(String word) {
                EditText inputEditText = findInputEditText();
                if (inputEditText != null) {
                    inputEditText.append(word);
                    inputEditText.append(",");
                    inputEditText.setSelection(inputEditText.length());
                }
            }
        });
        rvNlpWords.setAdapter(nlpWordAdapter);
    }

    /**
     * Ties all four LiveData observers to this fragment's lifecycle.
     */
    private void observeViewModels() {
        viewModel.saveSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCompleted) {
                handle(isCompleted);
            }

            public void handle(final Boolean isCompleted) {
                if (isCompleted) {
                    navigateTo(R.id.geek_action_geek_geekstudentcompletionextraadvantagefragment_to_geek_geekstudentcompletionextraavatarfragment);
                }
            }
        });

        viewModel.loading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                handle(tip);
            }

            public void handle(final String tip) {
                // A null tip ends loading; any other value shows the dialog with an empty message,
                // so the tip text itself is never shown.
                if (tip == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });

        viewModel.error.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError error) {
                handle(error);
            }

            public void handle(final HttpError httpError) {
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });

        viewModel.nlpWords.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> words) {
                handle(words);
            }

            public void handle(final List<String> words) {
                // A null or empty list hides the strip and leaves the old chips in the adapter.
                if (LList.isEmpty(words)) {
                    nlpScrollView.setVisibility(View.GONE);
                } else {
                    nlpScrollView.setVisibility(View.VISIBLE);
                    setNlpWords(words);
                }
            }
        });
    }

    @Override
    protected void setup() {
        // Observers are registered before the list is filled and before the word request, so a
        // quick reply from loadNlpWords cannot be missed.
        observeViewModels();
        // Seeds the input item with the advantage text already held in storageBean.
        updateDiffData(storageBean.advantage);
        viewModel.loadNlpWords();
    }

    /**
     * Two steps: find the adapter position of the input item, then ask the RecyclerView for its
     * bound holder. Null comes back when there is no such item or its holder is not currently
     * bound, and every caller then skips reading the text.
     */
    private EditText findInputEditText() {
        int adapterIndex = -1;
        for (int i = 0; i < completionAdapter.getItemCount(); i++) {
            // 87 is the view type of the advantage input item
            if (completionAdapter.getItemViewType(i) == 87) {
                adapterIndex = i;
                break;
            }
        }
        if (adapterIndex >= 0) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterIndex);
            if (viewHolder instanceof BaseViewHolder) {
                return ((BaseViewHolder) viewHolder).getView(R.id.et_input);
            }
        }

        return null;
    }

    /**
     * Always returns the input entity first, with two hints, the given text and the sample text;
     * the sample entity is added second only while exampleShown is true, so the list holds one or
     * two items.
     */
    private List<GeekCompletionBaseEntity> buildEntities(String text) {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();
        String hint1 = "简单介绍一下个人优势";
        String hint2 = "可以从性格、技能、亮点经历等方面介绍自己";
        String example = "大三文学在读，已过英语四级，有写作习惯，担任校园新闻部写手，负责选题和采编，会使用软件进行基础图像和视频处理。";
        entities.add(new GeekCompletionInputAdvantageEntity(hint1, hint2, text, example));
        if (exampleShown) {
            entities.add(new GeekCompletionDescSampleEntity(2, 2));
        }
        return entities;
    }

    private void updateDiffData(String text) {
        // Each call builds a fresh entity list and passes it to the adapter as diff data.
        completionAdapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities(text)));
    }

    private void setNlpWords(List<String> words) {
        if (nlpWordAdapter != null) {
            nlpWordAdapter.setNewData(words);
        }
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        // Only delegates; the text reaches the screen through setup instead.
        super.onBindData(bean);
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // The trimmed input replaces bean.advantage; if the input row cannot be found, the bean
        // keeps its previous value.
        super.onCollectData(bean);
        EditText inputEditText = findInputEditText();
        if (inputEditText != null) {
            bean.advantage = inputEditText.getText().toString().trim();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_see_example) {
            // Each click flips the flag, then the icon and text color are set to match the new
            // state.
            exampleShown = !exampleShown;
            if (exampleShown) {
                seeExampleView.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
                seeExampleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.geek_ic_see_green, 0, 0, 0);
            } else {
                seeExampleView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                seeExampleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.geek_ic_see_black, 0, 0, 0);
            }

            // The typed text is read before the rebuild so it carries into the new input entity;
            // if the input row is missing it falls back to empty text.
            String text = "";
            EditText inputEditText = findInputEditText();
            if (inputEditText != null) {
                text = inputEditText.getText().toString().trim();
            }
            updateDiffData(text);
        }
    }

    /**
     * Does nothing when the input row is missing. Otherwise the checks run in order (empty, below
     * minimum, above limit), and the first one that fails shows its toast and stops the save.
     */
    private void submitAdvantage() {
        EditText inputEditText = findInputEditText();
        if (inputEditText != null) {
            String text = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showText("输入内容不能为空");
            } else if (textChecker.isUnderMin(text)) {
                ToastUtils.showText("至少输入2个汉字或4个字母");
            } else if (textChecker.isOverLimit(text)) {
                ToastUtils.showText("最多输入140个汉字或280个字母");
            } else {
                AnalyticsTracker.create().setAction("lifecycle-complete-desc-add").putInt("p14", 3).send();
                // The bean is updated and saved as a temporary copy before the branch, so both
                // paths keep the text.
                storageBean.advantage = text;
                saveTemp(storageBean);
                // When completionTest is set, navigation skips the server save; otherwise the step
                // moves on only when saveSuccess later reports true.
                if (completionTest) {
                    navigateTo(R.id.geek_action_geek_geekstudentcompletionextraadvantagefragment_to_geek_geekstudentcompletionextraavatarfragment);
                } else {
                    viewModel.saveCompletion(storageBean);
                }
            }
        }
    }
}
