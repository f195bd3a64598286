/*
 * Binds a mixed course feed in which each CourseEntity becomes one of five row layouts, keyed by
 * the integer view type registered in the constructor. convert hands every row to bindEntity,
 * which picks the binder from both the holder's view type and the entity's class, so a mismatched
 * pair binds nothing. Single and group rows report themselves to an optional CourseBindListener,
 * and clicks open course pages through GetRouter and send analytics. The two operation rows send a
 * close request and drop themselves from mData when their close button is tapped. Group, learning
 * and multi-image rows each build a fresh nested adapter on every bind.
 */
package com.mitera.bradelia.get.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.course.CourseEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseGroupEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseLearningEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseOperationEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseSingleEntity;
import com.mitera.bradelia.get.adapter.model.course.MultOperationEntity;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.OperationViewBinder;
import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.net.request.GetCloseOperationRequest;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.Locale;

public class GetCourseAdapter extends BaseMultiItemQuickAdapter<CourseEntity, BaseViewHolder> {

    // 上报数据来源
    private String source;
    /**
     * Optional; notified from bindSingle and bindGroup each time such a row is bound, so a row
     * scrolled back into view reports again.
     */
    private CourseBindListener listener;

    /**
     * The value is read when a poster's marked tap fires, not at bind time, so a later call also
     * changes what already-bound rows report.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public GetCourseAdapter() {
        // Starts with no data; rows are supplied later through the base adapter's data methods.
        super(null);

        // Each view type number must match the getItemType of the entities meant for that layout,
        // and bindEntity repeats the same number-to-class pairing.
        addItemType(0, GetResources.LayoutRes.get_class_item_operation);
        addItemType(3, GetResources.LayoutRes.get_class_item_single);
        addItemType(2, GetResources.LayoutRes.get_class_item_group);
        addItemType(1, GetResources.LayoutRes.get_class_item_learning);
        addItemType(4, GetResources.LayoutRes.get_item_mult_operation);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseEntity entity) {
        bindEntity(helper, entity);
    }

    /**
     * Checks view type and instanceof together, so an entity whose type number points at another
     * layout, or a view type not listed here, leaves the row unbound instead of throwing a
     * ClassCastException.
     */
    protected void bindEntity(BaseViewHolder helper, CourseEntity entity) {
        if (helper.getItemViewType() == 0 && entity instanceof CourseOperationEntity) {
            bindOperation(helper, (CourseOperationEntity) entity);
        } else if (helper.getItemViewType() == 3 && entity instanceof CourseSingleEntity) {
            bindSingle(helper, (CourseSingleEntity) entity);
        } else if (helper.getItemViewType() == 2 && entity instanceof CourseGroupEntity) {
            bindGroup(helper, (CourseGroupEntity) entity);
        } else if (helper.getItemViewType() == 1 && entity instanceof CourseLearningEntity) {
            bindLearning(helper, (CourseLearningEntity) entity);
        } else if (helper.getItemViewType() == 4 && entity instanceof MultOperationEntity) {
            bindMultOperation(helper, (MultOperationEntity) entity);
        }
    }

    private void bindOperation(BaseViewHolder b, CourseOperationEntity entity) {
        SimpleDraweeView sdv = (SimpleDraweeView) b.getView(GetResources.IdRes.sdv_operation);
        OperationViewBinder.loadOperationImage(entity.operationInfo, sdv);
        // The runnable sends the banner show event with the operation id; when it runs is decided
        // by OperationViewBinder.
        OperationViewBinder.bindOperationClickWithCallback(sdv, entity.operationInfo, new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.create()
                        .setAction("get-banner-show")
                        .put("p", "coursefeed")
                        .put("p2", entity.operationInfo.operationId)
                        .send();
            }
        });

        b.setOnClickListener(GetResources.IdRes.iv_operation_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close request is fired without waiting for its result, and the row is
                // removed locally straight away whatever the server answers.
                GetCloseOperationRequest request = new GetCloseOperationRequest();
                request.operationId = entity.operationInfo.operationId;
                request.type = 1;
                request.execute();
                if (mData != null) {
                    // The adapter position is read once. It is NO_POSITION while the row is
                    // being removed, so a second tap removes nothing.
                    int position = b.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    private void bindSingle(BaseViewHolder helper, CourseSingleEntity entity) {
        // Every value shown below comes from this course and is written again on each bind, except
        // where courseType or chargeType hit an unlisted value.
        final RecommendCourse course = entity.singleRecommendCourse;
        if (listener != null) {
            listener.onEntityBound(entity);
        }
        // A negative learningCount is shown as zero, so -3 gives "0 人正在学习" and 25 gives "25
        // 人正在学习"; the chapter count text is built by GetTextUtils.formatChapterCount.
        helper.setText(GetResources.IdRes.tv_item_single_title, course.name)
                .setText(GetResources.IdRes.sdf_item_single_course_count, GetTextUtils.formatChapterCount(course.totalResourceCount, course.resourceCount, course.isSubscribe))
                .setText(GetResources.IdRes.sdf_item_single_learning_count, String.format(Locale.getDefault(), "%d 人正在学习", course.learningCount < 0 ? 0 : course.learningCount))
                .setText(GetResources.IdRes.tv_item_single_des, course.recommendDesc);

        MTextView desView = helper.getView(GetResources.IdRes.tv_item_single_des);
        View dividerView = helper.getView(GetResources.IdRes.divider);
        // The description line is hidden when recommendDesc is null or empty.
        desView.setVisibility(TextUtils.isEmpty(course.recommendDesc) ? View.GONE : View.VISIBLE);
        SimpleDraweeView sdff_item_single_cover = (SimpleDraweeView) helper.getView(GetResources.IdRes.sdf_item_single_cover);
        sdff_item_single_cover.setImageURI(course.coverUrl);
        final GetUserInfoView userInfoView = helper.getView(GetResources.IdRes.user_item_single);
        PostUserInfoBean postUserInfo = course.postUserInfo;
        // The poster block and its divider are shown or hidden together; both need a non-null
        // postUserInfo with a non-empty title.
        if (postUserInfo == null || LText.isEmptyOrNull(postUserInfo.title)) {
            userInfoView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            userInfoView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            userInfoView.bindData(course.postUserInfo, new Runnable() {
                @Override
                public void run() {
                    // The mark is read when the callback runs, not when the row was bound; only
                    // mark 3 sends the job event, tagged with the course id and the source set on
                    // this adapter.
                    switch (userInfoView.getMark()) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            AnalyticsTracker.create().setAction("get-job").put("p", "4").put("p2", course.courseId)
                                    .put("p4", source)
                                    .send();
                            break;
                    }
                }
            }, 1);
        }

        final TextView tvItemSingleCourseCount = (TextView) helper.getView(GetResources.IdRes.sdf_item_single_course_count);
        // Picks the count label's left icon from courseType; for any other value no call is made
        // and the icon already on the recycled view stays.
        if (course.courseType == 0) {
            tvItemSingleCourseCount.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_listen_white, 0, 0, 0);
        } else if (course.courseType == 1) {
            tvItemSingleCourseCount.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.sdf_item_single_cover_video, 0, 0, 0);
        } else if (course.courseType == 2) {
            tvItemSingleCourseCount.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.sdf_item_single_cover_camp, 0, 0, 0);
        }


        helper.setOnClickListener(GetResources.IdRes.zpui_item_single_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//单个课程单击
                String courseId = course.courseId;
                // The last argument differs by row kind: single rows pass "1", group rows "2" and
                // learning rows "3".
                GetRouter.openCourseDetail(mContext, courseId, 0, 6, false, "coursefeed", "1");
            }
        });
        TextView tag = (TextView) helper.getView(GetResources.IdRes.tv_item_single_tag);
        int type = course.chargeType;
        // newFlag 1 wins over chargeType: the tag shows only the new badge background with empty
        // text.
        if (course.newFlag == 1) {
            tag.setBackground(mContext.getResources().getDrawable(GetResources.DrawableRes.get_course_tag_new));
            tag.setVisibility(View.VISIBLE);
            tag.setText("");
        } else {
            tag.setBackground(mContext.getResources().getDrawable(GetResources.DrawableRes.get_course_tag));
            // chargeType 0 hides the tag, 1 shows the price, e.g. price 30 gives "30直豆", and 2
            // shows the free label; other values leave the tag's visibility and text as they were.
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

    private void bindGroup(BaseViewHolder helper, CourseGroupEntity entity) {
        final RecommendCourse course = entity.multiRecommendCourse;
        if (listener != null) {
            listener.onEntityBound(entity);
        }
        // BRVAH's setGone takes a visible flag, so the title shows only when groupName is
        // non-empty.
        helper.setText(GetResources.IdRes.tv_item_group_title, course.groupName)
                .setGone(GetResources.IdRes.tv_item_group_title, !LText.isEmptyOrNull(course.groupName));
        final RecyclerView rv = (RecyclerView) helper.getView(GetResources.IdRes.rv_item_group);
        // Turned off so the inner grid does not scroll on its own inside the outer list.
        rv.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) rv.getLayoutManager();
        if (gridLayoutManager != null) {
            // Removing the old decoration first keeps spacing from stacking up each time a
            // recycled row is rebound; the new one spaces cells 10dp apart across the grid's
            // existing span count.
            if (rv.getItemDecorationCount() > 0) rv.removeItemDecorationAt(0);
            rv.addItemDecoration(new GridSpacingItemDecoration(gridLayoutManager.getSpanCount(), Scale.dip2px(mContext, 10), false));
        }
        // A new adapter per bind, over the course list; isShowedCourseDesc decides whether each
        // cell's description line shows.
        GetGroupCourseAdapter adapter = new GetGroupCourseAdapter(course.courseList, course.isShowedCourseDesc);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same courseList the inner adapter was given, so the lookup
                // matches the tapped cell.
                String courseId = course.courseList.get(position).courseId;
                GetRouter.openCourseDetail(mContext, courseId, 0, 6, false, "coursefeed", "2");
            }
        });
    }

    private void bindLearning(BaseViewHolder helper, CourseLearningEntity entity) {
        Learning learning = entity.learning;
        helper.setText(GetResources.IdRes.tv_item_learning_title, "正在学习");
        RecyclerView rv = (RecyclerView) helper.getView(GetResources.IdRes.rv_item_learning);
        rv.setNestedScrollingEnabled(false);
        // A new adapter is made on every bind over learningList.
        GetLearningGroupAdapter learningAdapter = new GetLearningGroupAdapter(entity.learning.learningList);
        rv.setAdapter(learningAdapter);
        //点击正在学习item
        learningAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped course back from the inner adapter; the second argument here is
                // 1, while single and group rows pass 0.
                LearningCourse item = learningAdapter.getItem(position);
                GetRouter.openCourseDetail(mContext, item.courseId, 1, 6, false, "coursefeed", "3");
            }
        });
        //点击查看更多
        helper.setOnClickListener(GetResources.IdRes.tv_item_learning_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link opens the user's course list, not any one course.
                GetRouter.openMyCourse(mContext);
            }
        });
    }

    private void bindMultOperation(BaseViewHolder b, final MultOperationEntity entity) {
        MultiImgOperationList operationInfo = entity.operationInfo;
        // Logged on every bind, so the same block is recorded again each time it is rebound.
        reportMultOperationShow(operationInfo);
        RecyclerView rv = (RecyclerView) b.getView(GetResources.IdRes.rv_mult_operation);
        GetMultOperationAdapter multOperationAdapter = new GetMultOperationAdapter(operationInfo.list,operationInfo.isShowDesc,operationInfo.operationId,"coursefeed");
        // Layout manager and decoration are replaced on every bind, so the grid is always two
        // columns whatever the layout file sets.
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Worked case: position 0 gets right 5dp and position 1 left 5dp, giving a 10dp
                // gap between columns; positions 2 and up, the second row onward, also get 20dp on
                // top.
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.right = Scale.dip2px(mContext, 5);
                } else {
                    outRect.left = Scale.dip2px(mContext, 5);
                }
                if (position >= 2) {
                    outRect.top = Scale.dip2px(mContext, 20);
                }
            }
        });

        rv.setAdapter(multOperationAdapter);
        b.setText(GetResources.IdRes.tv_item_mult_operation_title,operationInfo.title);

        b.setOnClickListener(GetResources.IdRes.iv_mult_operation_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCloseOperationRequest request = new GetCloseOperationRequest();
                request.operationId =  entity.operationInfo.operationId;
                // Same close flow as the single operation row, but the request carries type 2.
                request.type = 2;
                request.execute();
                if (mData != null) {
                    int position = b.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            }
        });


    }

    /**
     * Callback fired from bindSingle and bindGroup with the entity just bound, once per bind.
     */
    public interface CourseBindListener {
        void onEntityBound(CourseEntity courseEntity);
    }

    private void reportMultOperationShow(MultiImgOperationList data) {
        if (LText.isEmptyOrNull("coursefeed")) return;
        // Returns without logging when data is null; otherwise the event is stored with save()
        // instead of the send() used elsewhere in this adapter.
        if (data == null) return;

        AnalyticsTracker.create()
                .setAction("get-banner-group-show")
                .put("p", "coursefeed")
                .put("p2", data.operationId)
                .save();
    }


    /**
     * Holds one listener; a second call replaces the first, and null turns the callbacks off.
     */
    public void setListener(CourseBindListener listener) {
        this.listener = listener;
    }
}
