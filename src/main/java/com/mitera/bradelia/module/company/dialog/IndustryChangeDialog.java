/*
 * Shows a bottom sheet listing filter keywords through CompanyRecommendChangeIndustryAdapter, with
 * an optional title. A tap passes the position and keyword to the listener and then closes the
 * sheet.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.adapter.CompanyRecommendChangeIndustryAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.geek.FloorBrandBean;

public class IndustryChangeDialog {

    private Context context;
    private BottomViewDialog dialog;
    private String title;
    private CompanyRecommendChangeIndustryAdapter adapter;
    private List<FloorBrandBean.FilterKeyword> filterKeywords;
    private OnFilterSelectListener listener;

    public IndustryChangeDialog(Context context, String title, List<FloorBrandBean.FilterKeyword> filterKeywords) {
        this.context = context;
        this.title = title;
        this.filterKeywords = filterKeywords;
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        View v = LayoutInflater.from(context).inflate(R.layout.view_company_recommend_change_industry_dialog, null);
        MTextView tvTitle = (MTextView) v.findViewById(R.id.tv_title);
        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        RecyclerView rvList = (RecyclerView) v.findViewById(R.id.rv_list);
        adapter = new CompanyRecommendChangeIndustryAdapter(context, new CompanyRecommendChangeIndustryAdapter.OnIndustryClickListener() {
            @Override
            public void onIndustryClick(int position, FloorBrandBean.FilterKeyword keyword) {
                // The listener is notified before the sheet is dismissed. A missing listener still
                // closes the sheet.
                if (listener != null) {
                    listener.onItemSelected(position, keyword);
                }
                dismissDialog();
            }
        });
        adapter.setData(filterKeywords);
        rvList.setAdapter(adapter);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, v);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * The dialog field is kept after dismissal, so later calls dismiss the same dialog again.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnFilterSelectListener {
        void onItemSelected(int position, FloorBrandBean.FilterKeyword item);
    }

}
