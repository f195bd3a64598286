/*
 * Binds the course cards inside a group row of the course feed, one SimpleCourse per cell, with
 * title, description, chapter count, cover, a type icon and a price or new tag. The description
 * flag is fixed when the adapter is built and applies to every cell.
 */
package com.mitera.bradelia.get.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.SimpleCourse;
import com.mitera.bradelia.get.text.GetTextUtils;

import java.util.List;

public class GetGroupCourseAdapter extends BaseQuickAdapter<SimpleCourse, BaseViewHolder> {
    /**
     * Compared with 1 on every bind: 1 shows each cell's description, any other value hides it.
     */
    private int showCourseDesc;

    public GetGroupCourseAdapter(@Nullable List<SimpleCourse> data, int showCourseDesc) {
        super(GetResources.LayoutRes.get_item_group_recommend_subitem, data);
        this.showCourseDesc = showCourseDesc;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SimpleCourse course) {
        bindCourse(helper, course);
    }

    /**
     * 绑定数据
     */
    protected void bindCourse(BaseViewHolder helper, SimpleCourse course) {
        // BRVAH's setGone takes a visible flag, so showCourseDesc 1 keeps the description shown
        // and any other value removes it from the layout.
        helper.setText(GetResources.IdRes.courseTitle, course.name)
                .setText(GetResources.IdRes.courseDesc, course.recommendDesc)
                .setGone(GetResources.IdRes.courseDesc,showCourseDesc==1)
                .setText(GetResources.IdRes.tv_course_num, GetTextUtils.formatChapterCount(course.totalResourceCount, course.resourceCount, course.isSubscribe));

        SimpleDraweeView courseCover = (SimpleDraweeView) helper.getView(GetResources.IdRes.courseCover);
        courseCover.setImageURI(course.coverUrl);

        TextView tvCourseNum = helper.getView(GetResources.IdRes.tv_course_num);
        // Unlisted courseType values make no call, so a recycled cell keeps its earlier icon.
        if (course.courseType == 0) {
            tvCourseNum.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_listen_white, 0, 0, 0);
        } else if (course.courseType == 1) {
            tvCourseNum.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.sdf_item_single_cover_video, 0, 0, 0);
        } else if (course.courseType == 2) {
            tvCourseNum.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.sdf_item_single_cover_camp, 0, 0, 0);
        }

        TextView tag = helper.getView(GetResources.IdRes.tv_item_group_tag);
        int type = course.chargeType;

        // newFlag 1 overrides chargeType and shows the new badge with empty text; otherwise
        // chargeType 0 hides the tag, 1 shows the price, e.g. 12 becomes "12直豆", and 2 shows the
        // free label, while other values leave the tag as it was.
        if (course.newFlag == 1) {
            tag.setVisibility(View.VISIBLE);
            tag.setText("");
            tag.setBackground(mContext.getResources().getDrawable(GetResources.DrawableRes.get_course_tag_new));
        } else {
            tag.setBackground(mContext.getResources().getDrawable(GetResources.DrawableRes.get_course_tag));
            if (type == 0) {
                tag.setVisibility(View.GONE);
            } else if (type == 1) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(course.price + "直豆");
            } else if (type == 2) {
                tag.setVisibility(View.VISIBLE);
                tag.setText("限时免费");
            }
        }

    }

}
