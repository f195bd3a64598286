/*
 * Shows a collapsible list of suggested questions and a scrolling banner of the same questions,
 * and reports taps to one listener. showQuestions fills both from one list. Tapping the anchor
 * label toggles the list, and scrolling a host RecyclerView collapses it. Once a hiring-tips row
 * is seen on screen, showBackdrop shows the banner, and the backdropReady and tipsPending flags
 * make later toggles hide it again. Removing a question from either the list or the banner removes
 * it from the other.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringTipsCtBViewHolder;
import com.mitera.bradelia.module.position.view.banner.ScrollBannerView;

import java.util.List;

public class GeekQuickIMEntranceView1 extends LinearLayout {
    private ScrollBannerView bannerView;
    private LinearLayout questionList;
    private TextView anchorText;
    private ParamBean paramBean;
    private OnItemClickListener itemClickListener;
    /**
     * True while the question list is shown. showBackdrop reads it to decide whether the banner
     * appears, and any scroll on the host list clears it.
     */
    private boolean expanded;
    private Context context;
    /**
     * Set by showQuestions. The banner scroll listener does nothing while it is false.
     */
    private boolean hasQuestions = false;
    /**
     * Set once a hiring tips row is found on screen. From then on every toggleQuestions call also
     * runs showBackdrop.
     */
    private boolean tipsPending = false;
    private long userId = 0, jobId = 0;
    private OnBannerBIndScrollListener scrollListener;
    /**
     * Stays true until showBackdrop has shown the banner once. resetState sets it back for a new
     * question set.
     */
    public boolean backdropReady = true;

    public GeekQuickIMEntranceView1(Context context) {
        this(context, null);
    }

    public GeekQuickIMEntranceView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekQuickIMEntranceView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        inflate(context, R.layout.geek_layout_quick_im_entrance, this);
        bindViews();
        // Stays hidden until showQuestions receives a non-empty list.
        setVisibility(GONE);
    }

    private void bindViews() {
        anchorText = findViewById(R.id.tv_anchor);
        questionList = findViewById(R.id.ly_question_list);
        questionList.setVisibility(GONE);

        anchorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids come from paramBean and are sent as 0 when none was set, unlike the backdrop
                // events, which use the ids passed to showQuestions.
                AnalyticsTracker.create().setAction("accelerator-ask-click")
                        .putLong("p", paramBean != null ? paramBean.userId : 0L)
                        .putLong("p2", paramBean != null ? paramBean.jobId : 0L).send();
                toggleQuestions();
            }
        });

        bannerView = findViewById(R.id.scroll_banner_view);
        bannerView.setOnItemCLickListener(new ScrollBannerView.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                // Keeps the list in step with the banner by removing the first list row that
                // carries the same text.
                removeQuestion(content);
                if (getOnItemCLickListener() != null) {
                    getOnItemCLickListener().onItemClick(content);
                }
            }

            @Override
            public void onEmpty() {
                // The banner has run out of questions, so the anchor returns to its default label.
                anchorText.setText("向他提问");
            }
        });
    }

    /**
     * Hides the banner and the whole view but leaves expanded and both flags untouched; a later
     * non-empty showQuestions call resets them.
     */
    public void hide() {
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    public void addScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any scroll state change, including the start of a drag, folds the list away.
                    // Unlike collapse, this does not reset the anchor label.
                    if (expanded) {
                        questionList.setVisibility(GONE);
                        expanded = false;
                    }
                }
            });
        }
    }

    public void addBannerScrollListener(RecyclerView recyclerView) {
        // The field stops a second tips listener from being registered. It is nulled once the
        // listener fires, so calling again afterwards attaches a fresh one.
        if (recyclerView != null && scrollListener == null) {
            recyclerView.addOnScrollListener(scrollListener = new OnBannerBIndScrollListener());
        }
    }

    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    public void showQuestions(List<String> pQuestions, long paraUserId, long paraJobId) {
        userId = paraUserId;
        jobId = paraJobId;
        // A null or empty list hides the view but leaves the old rows and banner data in place.
        if (pQuestions == null || pQuestions.isEmpty()) {
            setVisibility(GONE);
            hasQuestions = false;
        } else {
            // Resetting the flags first lets the banner be shown once more for the new questions.
            // The banner gets the same list but starts hidden.
            resetState();
            collapse();
            questionList.removeAllViews();
            for (String question : pQuestions) {
                questionList.addView(createQuestionView(question), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setVisibility(VISIBLE);
            bannerView.setData(pQuestions);
            bannerView.setVisibility(GONE);
            hasQuestions = true;
        }
    }

    public void removeQuestion(String question) {
        View anImpl = findItemView(question);
        if (anImpl != null) {
            questionList.removeView(anImpl);
        }
    }

    public boolean isItemView(View pView) {
        return (pView instanceof GeekQuickIMEntranceItemView);
    }

    public GeekQuickIMEntranceItemView asItemView(View pView) {
        return isItemView(pView) ? (GeekQuickIMEntranceItemView) pView : null;
    }

    /**
     * Linear scan that returns the first row whose text matches. With duplicate questions, each
     * call removes only one row.
     */
    private View findItemView(String text) {
        int count = questionList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = questionList.getChildAt(i);
            GeekQuickIMEntranceItemView item = asItemView(child);
            if (item != null && item.getText().equals(text)) {
                return child;
            }
        }
        return null;
    }

    public View createQuestionView(String content) {
        GeekQuickIMEntranceItemView itemView = new GeekQuickIMEntranceItemView(context);
        itemView.setText(content);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row removes it, hides the whole view once no rows remain, notifies the
                // listener, then drops the same text from the banner.
                questionList.removeView(v);
                if (questionList.getChildCount() == 0) {
                    setVisibility(GONE);
                }
                if (getOnItemCLickListener() != null) {
                    getOnItemCLickListener().onItemClick(content);
                }
                bannerView.removeQuestion(content);
            }
        });
        return itemView;
    }

    public void collapse() {
        questionList.setVisibility(GONE);
        expanded = false;
        resetAnchorText();
    }

    public void toggleQuestions() {
        if (expanded) {
            questionList.setVisibility(GONE);
        } else {
            questionList.setVisibility(VISIBLE);
        }
        expanded = !expanded;
        // After tips have been seen, backdropReady is already false, so each toggle takes
        // showBackdrop's else branch and hides the banner.
        if (tipsPending) {
            showBackdrop();
        }
    }

    public void resetState() {
        backdropReady = true;
        tipsPending = false;
    }

    /**
     * Example: with the list collapsed, the first call shows the banner and switches the anchor to
     * its second label. A second call, for example from toggleQuestions, finds backdropReady
     * false, hides the banner and restores the default label. If the list is expanded on the first
     * call, the banner stays hidden but backdropReady is still used up.
     */
    public void showBackdrop() {
        if (backdropReady) {
            backdropReady = false;
            bannerView.setVisibility(expanded ? GONE : VISIBLE);
            updateAnchorText();
            AnalyticsTracker.create().setAction("accelerator-backdrop")
                    .putLong("p", userId).putLong("p2", jobId).send();
        } else {
            hideBanner();
            AnalyticsTracker.create().setAction("accelerator-backdrop-all")
                    .putLong("p", userId).putLong("p2", jobId).send();
        }
    }

    public void hideBanner() {
        // Only resets the label when the banner was actually showing.
        if (bannerView.getVisibility() != GONE) {
            bannerView.setVisibility(GONE);
            resetAnchorText();
        }
    }

    private void updateAnchorText() {
        String anchorTxt = expanded ? "向他提问" : "全部问题";
        anchorText.setText(anchorTxt);
    }

    private void resetAnchorText() {
        anchorText.setText("向他提问");
    }

    // Shows the backdrop banner once a hiring tips item has scrolled into view, then detaches itself.
    private class OnBannerBIndScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Skips the check while the list is open, before any questions are loaded, or when the
            // banner is already up.
            if (expanded || !hasQuestions || bannerView == null || bannerView.getVisibility() == VISIBLE) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                // Walks from the last visible position back to 0. findViewHolderForLayoutPosition
                // gives null for positions with no laid-out view, and the instanceof check skips
                // those. An empty list yields -1, so the loop never runs.
                for (int i = lastPosition; i >= 0; i--) {
                    holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder instanceof JobHiringTipsCtBViewHolder) {
                        tipsPending = true;
                        showBackdrop();
                        // Removing the listener makes the banner trigger fire once per
                        // registration, and clearing the field lets addBannerScrollListener attach
                        // a new one.
                        recyclerView.removeOnScrollListener(this);
                        scrollListener = null;
                        break;
                    }
                }
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    /**
     * Only one listener is kept, so a later call replaces it. Both list rows and banner items
     * report through it.
     */
    public void setOnItemCLickListener(OnItemClickListener pListener) {
        itemClickListener = pListener;
    }

    public OnItemClickListener getOnItemCLickListener() {
        return itemClickListener;
    }
}
