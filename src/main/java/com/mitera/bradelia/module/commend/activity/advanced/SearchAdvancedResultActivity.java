/*
 * Result page that lists the search conditions from the incoming bean as plain text and returns
 * the same bean as its result when it finishes.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 高级搜索结果页：显示本次的搜索条件；返回时把条件以 DATA_ENTITY 交回搜索页
 */
public class SearchAdvancedResultActivity extends BaseActivity {
    private AdvancedSearchBean searchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to a new empty bean, so finish always has a bean to return.
        searchBean = (AdvancedSearchBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (searchBean == null) {
            searchBean = new AdvancedSearchBean();
        }
        LinearLayout content = PageViews.page(this, "搜索结果");
        StringBuilder conditions = new StringBuilder();
        // Lines are grouped by kind in a fixed order: keywords, then positions, then cities; one
        // keyword and one city give a keyword line followed by a city line, each ending in a
        // newline.
        for (AdvancedSearchBean.PQuery query : searchBean.companyNames) {
            conditions.append("关键词：").append(query.query).append('\n');
        }
        for (LevelBean position : searchBean.positionList) {
            conditions.append("职位：").append(position.name).append('\n');
        }
        for (LevelBean city : searchBean.cityList) {
            conditions.append("城市：").append(city.name).append('\n');
        }
        content.addView(PageViews.text(this, conditions.toString()));
    }

    @Override
    public void finish() {
        // Every finish, including the default back press, sets RESULT_OK with the bean, so the
        // caller always receives the conditions back.
        setResult(RESULT_OK, new Intent().putExtra(AppConstants.DATA_ENTITY, searchBean));
        super.finish();
    }
}
