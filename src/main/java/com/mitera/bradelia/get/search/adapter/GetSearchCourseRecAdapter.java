/*
 * Binds the nested resource rows of a course search result, one highlighted text line per
 * resource. Chapter rows (isChapter 1) use text_c1 and fake bold, and every other row uses text_c2
 * without bold. Both branches set color and bold, so a recycled row never keeps the previous row's
 * style.
 */
package com.mitera.bradelia.get.search.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GetSearchCurseBean;
import com.mitera.bradelia.get.text.GetTextUtils;

import java.util.List;

public class GetSearchCourseRecAdapter extends BaseQuickAdapter {

    public GetSearchCourseRecAdapter(@Nullable List data) {
        super(GetResources.LayoutRes.get_search_course_rec_itemview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The data must hold GetSearchCurseBean.ResourceList items, or the cast throws.
        GetSearchCurseBean.ResourceList resourceList = (GetSearchCurseBean.ResourceList) item;
        bindCourseRec(helper, resourceList);
    }

    protected void bindCourseRec(BaseViewHolder helper, GetSearchCurseBean.ResourceList resourceList) {
        TextView tv_search_course_rec = helper.getView(GetResources.IdRes.tv_search_course_rec);
        if (resourceList.getIsChapter() == 1) {
            tv_search_course_rec.setTextColor(ContextCompat.getColor(mContext, GetResources.ColorRes.text_c1));
            tv_search_course_rec.getPaint().setFakeBoldText(true);
        } else {
            tv_search_course_rec.setTextColor(ContextCompat.getColor(mContext, GetResources.ColorRes.text_c2));
            tv_search_course_rec.getPaint().setFakeBoldText(false);
        }
        // Highlights the resource's content using the resource's own highlight data.
        tv_search_course_rec.setText(GetTextUtils.highlightKeywords(mContext, resourceList.getContent(), resourceList.getHighlight()));
    }
}
