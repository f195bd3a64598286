/*
 * Renders one aggregation card: brand name, logo and a horizontal list of related brands through
 * CompanyAggregationSubAdapter. Taps on the name, the logo or the action text all go through one
 * listener to CompanyRouter.openAggregation, using fields stored by the latest bindData or
 * setPosition. setViewMode switches both this view and the sub adapter between default and
 * highlight colors.
 */
package com.mitera.bradelia.module.company.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.module.commend.adapter.CompanyAggregationSubAdapter;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.zalsara.lbase.util.LList;

public class CompanyAggregationView extends CoordinatorLayout {

    /**
     * Set only when the context is an Activity, otherwise it stays null; inflation, the adapter,
     * the layout manager and color lookups all use this field.
     */
    private Activity activity;

    private TextView nameView;

    private TextView tipView;

    private TextView clickView;

    private SimpleDraweeView logoView;

    private RecyclerView recyclerView;

    private CompanyAggregationSubAdapter subAdapter;
    private String aggregationId;

    private String securityId;
    private String position;
    private String source;
    /**
     * Reads the fields when the tap happens, so it always uses the values from the most recent
     * bind.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CompanyRouter.openAggregation(activity, aggregationId, position, source, securityId);
        }
    };

    public CompanyAggregationView(Context context) {
        this(context, null);
    }

    public CompanyAggregationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyAggregationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        initView();
    }

    private void initView() {
        inflate(activity, R.layout.layout_company_aggregation_item, this);
        nameView = findViewById(R.id.txt_name);
        logoView = findViewById(R.id.img_logo);
        clickView = findViewById(R.id.txt_click);
        tipView = findViewById(R.id.txt_tip);
        recyclerView = findViewById(R.id.rv);
        subAdapter = new CompanyAggregationSubAdapter(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(subAdapter);
    }

    /**
     * A null bean is ignored and the previous content stays. An empty brandName keeps the name
     * view's existing text, and an empty relatedBrands list keeps the adapter's previous data.
     */
    public void bindData(SearchAggregationBean bean, String source, String position) {
        if (bean == null) return;
        this.source = source;
        this.position = position;
        if (!TextUtils.isEmpty(bean.brandName)) {
            nameView.setText(bean.brandName);
        }
        logoView.setImageURI(bean.brandLogo);
        if (!LList.isEmpty(bean.relatedBrands)) {
            subAdapter.setData(bean.relatedBrands, this.position, this.source);
        }
        // Stored for the shared click listener, together with securityId below.
        this.aggregationId = bean.aggregationOrBrandId;
        securityId = bean.securityId;

        // The listeners are attached only here, so before the first bindData taps do nothing.
        clickView.setOnClickListener(clickListener);
        logoView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    /**
     * 高亮模式 0-默认模式，1-高亮模式
     */
    public void setViewMode(int mode) {
        // Any mode other than 1 is treated as the default.
        if (mode == 1) {
            nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tipView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            clickView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            clickView.setBackgroundResource(R.drawable.bg_oval_white_with_corner);
        } else {
            nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            tipView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            clickView.setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
            clickView.setBackgroundResource(R.drawable.bg_oval_green_with_corner);
        }
        subAdapter.setHighlightMode(mode);
    }

    public void setPosition(String position) {
        // The position is stored only when the adapter exists, keeping this view and the adapter
        // in step.
        if (subAdapter != null) {
            this.position = position;
            subAdapter.setSourcePageId(position);
        }
    }


}
