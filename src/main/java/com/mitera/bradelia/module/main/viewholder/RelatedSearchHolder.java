/*
 * Shows related-search keywords as tappable chips in a FlowLayout. bind rebuilds the chips from
 * the bean's keyword list, and each chip calls a KeywordListener with its own keyword. An empty
 * list hides the whole layout.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerAdvancedRelatedSearchBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 相关搜索关键词
 */
public class RelatedSearchHolder {
    private FlowLayout flowLayout;

    public RelatedSearchHolder(@NonNull View view) {
        flowLayout = view.findViewById(R.id.flow_layout);
    }

    public void bind(
            @NonNull
            Activity activity,
            ServerAdvancedRelatedSearchBean bean,
            @Nullable
            final KeywordListener listener) {
        if (LList.isEmpty(bean.keywords)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // The old chips are removed before new ones are added, so rebinding a reused holder
            // does not stack keywords from an earlier bean.
            flowLayout.removeAllViews();
            for (final String keyword : bean.keywords) {
                // Empty keywords are skipped. A list like ["java", "", "go"] yields two chips.
                if (TextUtils.isEmpty(keyword)) continue;
                View itemView = createKeywordView(activity, keyword, listener);
                flowLayout.addView(itemView);
            }
        }
    }

    /**
     * Builds a single keyword chip with its own click handler.
     */
    private View createKeywordView(@NonNull Activity activity, final String keyword, @Nullable final KeywordListener listener) {
        // Inflating with a null root means the chip's root layout_* attributes are ignored, and
        // FlowLayout's default layout params apply when addView is called.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_advanced_relative_search_keyword, null);
        ZPUIRoundButton keywordView = view.findViewById(R.id.btn_keyword);
        keywordView.setText(keyword);
        keywordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler keeps its own keyword, and a null listener turns the taps into
                // no-ops.
                if (listener != null) {
                    listener.onKeywordClick(keyword);
                }
            }
        });

        return view;
    }

    public interface KeywordListener {
        void onKeywordClick(String keyword);
    }
}
