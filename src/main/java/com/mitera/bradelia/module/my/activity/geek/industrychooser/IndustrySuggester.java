/*
 * Suggests an industry by watching a text input. On every layout pass the input's text is read,
 * and a new non-empty keyword bumps a sequence number and sends a recommendation request,
 * cancelling any pending one. Responses tagged with an older sequence are dropped. Otherwise the
 * list is stored and, if the target view is still empty, a popup anchored to the target view
 * offers the first industry. Tapping the popup's text dismisses it and hands that industry to the
 * registered listener.
 */
package com.mitera.bradelia.module.my.activity.geek.industrychooser;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.List;

import net.bradelia.api.IndustryRecommendRequest;
import net.bradelia.api.IndustryRecommondResponse;
import net.bradelia.base.ApiRequestCallback;

public class IndustrySuggester {
    public interface OnIndustryClickListener {
        void onIndustrySelected(LevelBean industry);
    }

    private BaseActivity activity;
    private MTextView inputView;
    private MTextView targetView;
    private String keyword;
    private List<LevelBean> levels;
    private IndustryRecommendRequest request;
    /**
     * Incremented once per accepted keyword and captured by each request's callback, so a late
     * response can be matched against the newest keyword.
     */
    private int requestSeq;

    private long positionId;
    /**
     * Ensures the show event is sent at most once per loaded list; cleared on each load.
     */
    private boolean popupShown;

    private OnIndustryClickListener listener;

    public IndustrySuggester(BaseActivity activity, long positionId, MTextView inputView,
                             MTextView targetView) {
        this.activity = activity;
        this.positionId = positionId;
        this.inputView = inputView;
        this.targetView = targetView;
        // Global layout fires on any layout pass, not only on text edits, so repeated passes with
        // the same text are filtered in onKeywordChanged.
        this.inputView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onKeywordChanged(IndustrySuggester.this.inputView.getText().toString());
            }
        });
    }

    public void setOnClickListener(OnIndustryClickListener listener) {
        this.listener = listener;
    }

    private void onKeywordChanged(String keyword) {
        // Empty text is skipped without clearing the stored keyword, so typing "a", clearing it,
        // then typing "a" again sends no second request.
        if (LText.isEmptyOrNull(keyword) || LText.equal(this.keyword, keyword)) {
            return;
        }
        this.keyword = keyword;
        requestSeq++;
        requestIndustries(requestSeq);
    }

    private void requestIndustries(final int seq) {
        // Cancelling keeps one request in flight; the sequence check still covers a response that
        // arrives despite this.
        if (request != null) {
            request.cancelRequest();
        }
        if (LText.isEmptyOrNull(keyword)) {
            return;
        }
        request = new IndustryRecommendRequest(new ApiRequestCallback<IndustryRecommondResponse>() {
            @Override
            public void onSuccess(RequestExtras<IndustryRecommondResponse> response) {
                // Failures and completion do nothing, so the previous list stays in place when a
                // request fails.
                if (response != null && response.value != null) {
                    onIndustriesLoaded(seq, response.value.industryList);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.name = keyword;
        HttpLauncher.execute(request);
    }

    private void onIndustriesLoaded(int seq, final List<LevelBean> levels) {
        // Ignore responses of requests superseded by a newer keyword
        if (seq != requestSeq) {
            return;
        }
        this.levels = levels;
        popupShown = false;
        if (LList.isEmpty(levels)) {
            return;
        }
        // Only suggests while the target has no text yet, so a chosen industry is not overridden.
        if (!LText.isEmptyOrNull(targetView.getText().toString())) {
            return;
        }
        showSuggestionPopup(targetView, this.levels.get(0));
    }

    private void reportSuggestionShow() {
        if (!popupShown && !LList.isEmpty(levels)) {
            AnalyticsTracker.obtain().setAction("industry-suggest-work")
                    .put("p", String.valueOf(positionId))
                    .send();
            popupShown = true;
        }
    }

    private void showSuggestionPopup(View view, final LevelBean level) {
        if (level == null) {
            return;
        }
        reportSuggestionShow();
        popupShown = true;
        final ZPUIPopup popup = ZPUIPopup.create(activity).setContentView(R.layout.view_jobintent_show_recommend_industray,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final ZPUIPopup popup) {
                        MTextView text = view.findViewById(R.id.tv_text);
                        text.setText(buildHighlightText(level.name));
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, ContextCompat.getColor(activity,
                                R.color.app_green)));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                                if (listener != null) {
                                    listener.onIndustrySelected(level);
                                }
                            }
                        });
                    }
                }).apply();
        // The popup is built either way but shown only while the activity is alive; the show event
        // has already been sent by this point.
        if (activity != null && !activity.isFinishing() && !activity.isDestroy) {
            popup.showAtAnchorView(view, 2, 3);
        }
    }

    private SpannableString buildHighlightText(String name) {
        // The prefix before the name is five characters including the space, so the underline
        // starts at index 5; a two-character name is underlined over indices 5 to 7.
        String keyword = "推荐选择 " + name + " 行业";
        SpannableString spannable = new SpannableString(keyword);
        spannable.setSpan(new UnderlineSpan(), 5, 5 + name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Reading the list counts as a show for analytics if no event was sent for the current list;
     * returns null until a response has loaded.
     */
    public List<LevelBean> getLevels() {
        reportSuggestionShow();
        return levels;
    }
}
