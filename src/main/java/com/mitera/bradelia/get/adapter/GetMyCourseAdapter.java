/*
 * Binds each course card in a list of courses. Each card embeds a non-scrolling nested list, built
 * by GetMyCourseChildAdapter, that holds up to three of the course's resources starting near the
 * current one. The card also shows progress or a milestone message. Taps, long presses and the
 * start button are routed to the CourseActionListener set by the host. A long press opens a popup
 * to remove the course or toggle its update subscription through a network request. Binding writes
 * isPlaying and isEnd onto the course's resource beans, and the child adapter reads those flags to
 * style each row.
 */
package com.mitera.bradelia.get.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GetMyCourseBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseSubscribeRequest;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import zpui.lib.ui.popup.PopupList;
import zpui.lib.ui.utils.listener.GestureBinder;

import java.util.List;

public class GetMyCourseAdapter extends BaseRvAdapter<GetMyCourseBean> {

    /**
     * Callbacks the host implements, each skipped when no listener is set; removal passes the
     * adapter position captured at bind time, start passes the current resource index.
     */
    public interface CourseActionListener {
        void onCourseRemove(GetMyCourseBean bean, int position);

        void onCourseClick(GetMyCourseBean bean);

        void onCourseStart(GetMyCourseBean bean, int position);
    }

    private CourseActionListener courseListener;

    public void setCourseListener(CourseActionListener courseListener) {
        this.courseListener = courseListener;
    }

    public GetMyCourseAdapter() {
        super(GetResources.LayoutRes.get_item_my_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMyCourseBean item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, final GetMyCourseBean bean) {
        RecyclerView rv = helper.getView(GetResources.IdRes.rv_item_my_course);
        View parent=helper.getView(GetResources.IdRes.cl_parent);
        int size = 3;

        // Vertical scrolling is switched off so the nested list does not scroll inside the outer
        // list.
        LinearLayoutManager lm = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        List<ResourceBean> list;
        int count = LList.getCount(bean.resourceList);
        int showIndex = bean.showResourceIndex;

        // Marks the current resource as playing and flags the last resource as the end only when
        // the current one is last. The flags are written onto the course's own beans, so they
        // persist across rebinds. This is skipped when showResourceIndex is not below the count.
        if (bean.showResourceIndex < count) {
            bean.resourceList.get(bean.showResourceIndex).isPlaying = true;
            bean.resourceList.get(count - 1).isEnd = bean.showResourceIndex == count - 1;
        }

        // Show at most three resources, starting at the current one and shifted back near the end
        if (count <= 3) {
            list = bean.resourceList;
        } else {
            // With count 10 and showIndex 2 the window is [2, 5); with count 7 and showIndex 5,
            // end would be 8, so it is clamped to 7 and start moves back to 4, giving the last
            // three.
            int end = showIndex + size;
            int start = showIndex;

            if (end >= count) {
                end = count;
                start = end - size;
            }

            // subList returns a view over the course's list, so the child adapter works on the
            // same beans flagged above.
            list = bean.resourceList.subList(start, end);
        }


        lm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(lm);


        // A new child adapter is built on every bind, replacing whatever a recycled holder had.
        GetMyCourseChildAdapter adapter = new GetMyCourseChildAdapter(list);
        rv.setAdapter(adapter);

        // The nested list and the card get the same tap and long-press handling, so touches on the
        // embedded rows still reach the listener.
        bindRemoveMenu(rv, bean,helper.getAdapterPosition());
        bindRemoveMenu(parent, bean,helper.getAdapterPosition());

        bindStartClick(helper.getView(GetResources.IdRes.tv_item_my_course_start), bean);

        helper.setText(GetResources.IdRes.tv_item_my_course_tag, bean.name);

        // The label follows completePercent: zero, between 0 and 100, or 100 and over; a negative
        // value matches no branch and leaves a recycled label in place.
        if (bean.completePercent==0){
            helper.setText(GetResources.IdRes.tv_item_my_course_start, "开始学习");
        } else if (bean.completePercent>0 && bean.completePercent<100) {
            helper.setText(GetResources.IdRes.tv_item_my_course_start,"继续学习");
        } else if (bean.completePercent>=100) {
            helper.setText(GetResources.IdRes.tv_item_my_course_start,"巩固学习");
        }

        ProgressBar bar = helper.getView(GetResources.IdRes.get_my_course_progressbar);

        helper.setGone(GetResources.IdRes.iv_item_my_course_new, bean.newFlag == 1)
                .setText(GetResources.IdRes.tv_item_my_course_num, GetTextUtils.formatChapterCount(bean.totalResourceCount, bean.resourceCount,bean.isSubscribe));

        int completeTimes = bean.completeTimes;

        // completeTimes 0 shows the progress layout with the percent text and bar (max 100, so 45
        // fills 45%); 1, 2 and 3 or more hide that layout and show a milestone message instead;
        // negative values match no branch.
        if (completeTimes == 0) {
            helper.setGone(GetResources.IdRes.item_my_course_status_layout, true)
                    .setText(GetResources.IdRes.tv_item_my_course_progress, "已学" + bean.completePercent + "%")
                    .setGone(GetResources.IdRes.tv_item_my_course_status, false);

            bar.setMax(100);
            bar.setProgress(bean.completePercent);
        } else if (completeTimes == 1) {
            helper.setGone(GetResources.IdRes.item_my_course_status_layout, false)
            .setGone(GetResources.IdRes.tv_item_my_course_status, true)
                    .setText(GetResources.IdRes.tv_item_my_course_status, "开启进度已完成，真棒！");
        } else if (completeTimes == 2) {
            helper.setGone(GetResources.IdRes.item_my_course_status_layout, false)
                    .setGone(GetResources.IdRes.tv_item_my_course_status, true)
                    .setText(GetResources.IdRes.tv_item_my_course_status, "更上层楼");
        } else if (completeTimes >= 3) {
            helper.setGone(GetResources.IdRes.item_my_course_status_layout, false)
                    .setGone(GetResources.IdRes.tv_item_my_course_status, true)
                    .setText(GetResources.IdRes.tv_item_my_course_status, "单课王者");
        }

    }


    /**
     * A single tap opens the course through onCourseClick, and a long press shows a popup at the
     * touch point; mContext is cast to Activity, so the adapter needs an Activity context.
     */
    private void bindRemoveMenu(View view, final GetMyCourseBean course,final int position) {
        GestureBinder.attach(mContext, view, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                if (courseListener != null) {
                    courseListener.onCourseClick(course);
                }
            }

            @Override
            public void onLongPress2(View anchor, MotionEvent event) {

                PopupList.Builder builder = new PopupList.Builder((Activity) mContext);
                builder.addItem("移除", anchorView -> removeCourse(course,position,anchorView));
                builder.addItem(course.subscribeStatus==1?"取消更新通知":"订阅通知", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read before the request, so the request type matches the
                        // label shown in the menu: "0" when currently subscribed, "1" otherwise.
                        int subscribeStatus=course.subscribeStatus;
                        GetCourseSubscribeRequest request = new GetCourseSubscribeRequest(new ApiRequestCallback<HttpResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<HttpResponse> extras) {
                                // On success only the local flag flips, and the next long press
                                // builds its label from it.
                                if (course.subscribeStatus==1){
                                    course.subscribeStatus=0;
                                }else {
                                    course.subscribeStatus=1;
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // On failure the flag is unchanged and the error's reason is shown
                                // as a toast.
                                ToastUtils.showText(mContext,error.getErrorReason());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        request.courseId=course.courseId;
                        request.type=subscribeStatus==1?"0":"1";
                        request.execute();
                    }
                });


                builder.setPosition(event.getRawX(), event.getRawY());
                builder.build().show();
            }

            private void removeCourse(GetMyCourseBean course, int pos, View view) {
                if(courseListener!=null){
                    courseListener.onCourseRemove(course,pos);
                }
            }
        });
    }

    private void bindStartClick(View view, final GetMyCourseBean course) {
        GestureBinder.attach(mContext, view, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // Reports the current resource index, marks the course as studied and rebinds the
                // whole list so the cards refresh.
                if (courseListener != null && course != null) {
                    courseListener.onCourseStart(course, course.showResourceIndex);
                    course.studyStatus = 1;
                    notifyDataSetChanged();

                    // The event reads the current resource, so it is sent only when the index lies
                    // inside the list.
                    if (course.showResourceIndex < LList.getCount(course.resourceList)) {
                        AnalyticsTracker.create()
                                .setAction("get-course-learning")
                                .put("p", "2")
                                .put("p2", course.courseId)
                                .put("p3", course.resourceList.get(course.showResourceIndex).resourceId)
                                .put("p6", course.resourceList.get(course.showResourceIndex).doneDuration)
                                .put("p7", course.newFlag == 1 ? "new" : "")
                                .send();
                    }
                }
            }
        });
    }
}
