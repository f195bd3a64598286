/*
 * Shows suggested skill words as a horizontal row of text chips. loadSkills fills the shared
 * skills list from a request and refreshes the adapter if one exists. show only works after at
 * least one word has arrived: it makes the view visible, creates the adapter once, and plays a
 * one-time nudge that scrolls 50dp forward and then back. Clicking a chip reports the word,
 * removes it from the list, and hides the whole view when none are left.
 */
package com.mitera.bradelia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekSkillSuggestRequest;
import net.bradelia.api.GeekSkillSuggestResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 横向展示推荐技能词的视图
 */
public class AdvantageSkillHorView extends LinearLayout {

    private RecyclerView recyclerView;
    private SkillAdapter adapter;


    private final List<String> skills = new ArrayList<>();
    /**
     * Cleared only when scrollStep runs, not when it is scheduled, so several show calls inside
     * the first 300 ms each post a nudge.
     */
    private boolean autoScrollEnabled = true;


    public AdvantageSkillHorView(Context context) {
        super(context);
        init(context);
    }

    public AdvantageSkillHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvantageSkillHorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void loadSkills() {
        HttpLauncher.execute(new GeekSkillSuggestRequest(new ApiRequestCallback<GeekSkillSuggestResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<GeekSkillSuggestResponse> response) {
                // The list is cleared first, so a repeat load replaces the old words, and a null
                // word list leaves it empty. Before show has been called the adapter is null, and
                // the data simply waits for show.
                skills.clear();
                List<String> skillWords = response.value.skillWords;
                if (skillWords != null) {
                    skills.addAll(skillWords);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {

            }
        }));
    }

    private void init(Context context) {
        // Inflating with a null parent drops the layout's root layout params, so addView gives it
        // this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_advantage_skill_view, null);
        recyclerView = view.findViewById(R.id.mRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the last, gets a 10dp gap on its right.
                outRect.right = Scale.dip2px(view.getContext(), 10f);
            }
        });
        addView(view);
    }

    public void hide() {
        setVisibility(GONE);
    }


    public void show(ItemClickListener clickListener) {
        // With no words yet, the view stays in whatever visibility state it already had.
        if (LList.isEmpty(skills)) {
            return;
        }
        setVisibility(VISIBLE);

        // The adapter, and with it the click listener, is set only on the first successful show;
        // listeners passed on later calls are ignored.
        if (adapter == null) {
            adapter = new SkillAdapter();
            adapter.setClickListener(clickListener);
            recyclerView.setAdapter(adapter);
        }

        scheduleAutoScroll();
    }

    public boolean hasSkills() {
        return LList.getCount(skills) > 0;
    }

    public interface ItemClickListener {
        // 用户点击了
        void onItemClickListener(String skill);
    }

    @SuppressLint("NotifyDataSetChanged")
    private class SkillAdapter extends RecyclerView.Adapter<ViewHolder> {
        private ItemClickListener clickListener;

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return newHolder(parent, viewType);
        }

        public ViewHolder newHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every item is a bare MTextView styled in ViewHolder.
            return new ViewHolder(new MTextView(getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindHolder(holder, position);
        }


        public void bindHolder(ViewHolder holder, int position) {
            // The word is captured at bind time, and the click removes the first element equal to
            // it.
            final String item = LList.getElement(skills, position);
            holder.textView.setText(item);
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClickListener(item);
                    }
                    if (skills != null) {
                        skills.remove(item);
                        notifyDataSetChanged();
                        if (LList.isEmpty(skills)) {
                            // The adapter has no setVisibility of its own, so this call hides the
                            // outer AdvantageSkillHorView once the last chip is clicked.
                            setVisibility(GONE);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(skills);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private MTextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (MTextView) itemView;
            // Sets 12dp text with 12dp horizontal and 6dp vertical padding, measured against the
            // application context.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_c2));
            int paddingHor = Scale.dip2px(App.getAppContext(), 12);
            int paddingVer = Scale.dip2px(App.getAppContext(), 6);
            textView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            textView.setBackgroundResource(R.drawable.bg_gray_empty_corner);
        }
    }

    private void scheduleAutoScroll() {
        if (!autoScrollEnabled) {
            return;
        }
        // Waits 300 ms on the main handler, then scrollStep moves 50dp forward and, 200 ms later,
        // scrollBack returns by the same amount.
        App.get().getMainHandler().postDelayed(() -> scrollStep(), 300);
    }

    private void scrollStep() {
        recyclerView.smoothScrollBy(Scale.dip2px(getContext(), 50f), 0);
        App.get().getMainHandler().postDelayed(() -> scrollBack(), 200);
        autoScrollEnabled = false;
    }

    private void scrollBack() {
        recyclerView.smoothScrollBy(-Scale.dip2px(getContext(), 50f), 0);
    }
}
