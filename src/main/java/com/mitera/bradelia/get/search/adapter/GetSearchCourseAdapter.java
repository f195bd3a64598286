/*
 * Binds course search results. Each card shows a cover, a price label, a highlighted title, a
 * lecturer line, a resource count with a listen or video icon, and a nested list of at most three
 * resources. Every bind reports an exposure event with the search text. A tap on the card or on
 * any nested resource opens the same course detail and sends the same click event. searchModel
 * supplies the search text for both events, so setSearchModel must be called before any item is
 * bound.
 */
package com.mitera.bradelia.get.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.GetSearchCurseBean;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetSearchCourseAdapter extends BaseQuickAdapter {

    /**
     * Read on every bind and every click, and null until setSearchModel is called.
     */
    private GetSearchTextModel searchModel;

    public GetSearchCourseAdapter() {
        super(GetResources.LayoutRes.get_search_course_itemview);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be GetSearchCurseBean, or the cast throws ClassCastException.
        GetSearchCurseBean curseBean = (GetSearchCurseBean) item;
        bindCourse(helper, curseBean);
    }

    protected void bindCourse(BaseViewHolder helper, GetSearchCurseBean course) {
        // Sent on each bind, so a card scrolled back into view reports again.
        AnalyticsExposeUtils.reportExpose("get-search-result-course-expose", searchModel.getSearchText(), course.courseId, course.lid);

        ZPUIRoundButton priceView = helper.getView(GetResources.IdRes.rv_search_course_price);
        String price = "";
        // chargeType 0 hides the price label, though its text is still set. Type 1 shows the price
        // with a suffix, and type 2 shows a limited-time-free label. Any other value sets empty
        // text and leaves visibility as the recycled view last had it.
        if (course.chargeType == 0) {
            priceView.setVisibility(View.GONE);
            price = "免费";
        } else if (course.chargeType == 1) {
            priceView.setVisibility(View.VISIBLE);
            price = course.price + "直豆";
        } else if (course.chargeType == 2) {
            priceView.setVisibility(View.VISIBLE);
            price = "限时免费";
        }
        GetSearchCurseBean.CourseName courseName = course.courseName;
        GetSearchCurseBean.UserInfo postUserInfo = course.postUserInfo;
        SimpleDraweeView sdv_search_course_cover = helper.getView(GetResources.IdRes.sdv_search_course_cover);
        sdv_search_course_cover.setImageURI(course.coverUrl);
        // Title and lecturer fall back to empty text when courseName or postUserInfo is null. The
        // title highlights the parts named by courseName's highlight data.
        helper.setText(GetResources.IdRes.rv_search_course_price, price)
                .setText(GetResources.IdRes.rv_search_course_num, String.format("共 %d 节课程", course.resourceCount))
                .setText(GetResources.IdRes.tv_search_course_title, courseName == null ? "" : GetTextUtils.highlightKeywords(mContext, courseName.getContent(), courseName.getHighlight()))
                .setText(GetResources.IdRes.tv_search_course_lecturer, postUserInfo == null ? "" : GetTextUtils.formatTeacherChapter(postUserInfo.getNickname(), postUserInfo.getResourceCount()));
        TextView rv_search_course_num = helper.getView(GetResources.IdRes.rv_search_course_num);
        // courseType 0 gets the listen icon and every other type gets the video icon, drawn to the
        // left of the count.
        rv_search_course_num.setCompoundDrawablesWithIntrinsicBounds(course.courseType == 0 ? GetResources.DrawableRes.get_icon_listen_white : GetResources.DrawableRes.sdf_item_single_cover_video, 0, 0, 0);

        RecyclerView rv_search_course = helper.getView(GetResources.IdRes.rv_search_course);
        // Turned off so the inner list does not take part in nested scrolling with the outer list.
        rv_search_course.setNestedScrollingEnabled(false);
        List<GetSearchCurseBean.ResourceList> resourceLists = course.resourceList;
        // Lists longer than three are cut to their first three entries; for example, five
        // resources show indexes 0 to 2. subList returns a view over the bean's own list.
        resourceLists = LList.getCount(resourceLists) > 3 ? resourceLists.subList(0, 3) : resourceLists;
        // A fresh inner adapter is created on every bind.
        GetSearchCourseRecAdapter adapter = new GetSearchCourseRecAdapter(resourceLists);
        rv_search_course.setAdapter(adapter);

        helper.setOnClickListener(GetResources.IdRes.ll_search_course, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(mContext, course.courseId, 0, 11, "searchCourse");
                AnalyticsTracker.create()
                        .setAction("get-search-result-course-click")
                        .put("p", course.courseId)
                        .put("p2", searchModel.searchText)
                        .put("p4", course.lid)
                        .send();
            }
        });

        // Tapping a nested resource opens the same course detail as the card, not the tapped
        // resource.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetRouter.openCourseDetail(mContext, course.courseId, 0, 11, "searchCourse");
                AnalyticsTracker.create()
                        .setAction("get-search-result-course-click")
                        .put("p", course.courseId)
                        .put("p2", searchModel.searchText)
                        .put("p4", course.lid)
                        .send();
            }
        });
    }

    public void setSearchModel(GetSearchTextModel searchModel) {
        this.searchModel = searchModel;
    }
}
