/*
 * Renders a feed item whose body is an image grid and optionally a linked job card. The owning
 * adapter routes TextFeedModel rows here, and ImageHolder is built with the FeedActionListener so
 * that image taps go to its showImages. Each bind refills the grid and then shows or hides the job
 * card depending on whether the feed carries job info. A tap on the card opens a native job page
 * or the job's H5 URL, depending on the user's role and on whether the feed is the user's own.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.TextFeedModel;
import com.mitera.bradelia.get.net.bean.ContentJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.ImageGridView;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class ImageRenderer extends GetFeedRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof TextFeedModel;
    }

    public ImageRenderer(Context context, FeedActionListener actionListener) {
        super(context, actionListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_item_feed_image;
    }

    @Override
    protected AbsHolder createViewHolder(View view) {
        return createImageHolder(view);
    }

    /**
     * ImageHolder is generic over FeedItemModel; here it is fixed to TextFeedModel to match
     * canBind.
     */
    protected ImageHolder<TextFeedModel> createImageHolder(View view) {
        return new ImageHolder<>(view, (FeedActionListener) getListener());
    }

    public static class ImageHolder<T extends FeedItemModel> extends AbstractGetHolder<T> {

        ImageGridView imageGridView;

        ImageHolder(View itemView, FeedActionListener adapter) {
            super(itemView, adapter);
            adapter.getCurrentPosition();
            imageGridView = itemView.findViewById(R.id.get_image_image_renderer_igv);
            imageGridView.setEnableBottomRightLabel(true);
            imageGridView.setEnableGifAutoPlay(true);
            imageGridView.setEnableAllRoundCorner(true);

            jobCircleLayout = itemView.findViewById(R.id.cl_job_circle);
            jobNameView = itemView.findViewById(R.id.tv_job_name_circle);
            jobSalaryView = itemView.findViewById(R.id.tv_job_salary_circle);
            jobLocationView = itemView.findViewById(R.id.tv_item_publish_location_circle);
            jobYearView = itemView.findViewById(R.id.tv_item_publish_year_circle);
            jobEduView = itemView.findViewById(R.id.tv_item_publish_edu_circle);
        }


        private ZPUIConstraintLayout jobCircleLayout;
        private TextView jobNameView;
        private TextView jobSalaryView;
        private TextView jobLocationView;
        private TextView jobYearView;
        private TextView jobEduView;


        /**
         * Both the grid callback and the card listener are set again on every bind, so a recycled
         * holder never keeps the previous feed's handlers.
         */
        @Override
        public void bind(final T model) {
            super.bind(model);
            final GetFeed mFeed = model.getFeed();
            final ArrayList mImages = GetFeed.PicBean.convert(mFeed.getPicList());
            imageGridView.setImages(mImages);
            try {
                // Only the click position is passed on; the span-count list goes unused in
                // onImageClick.
                imageGridView.setCallback((variableImageGridSpanCount, clickPosition) ->
                        onImageClick(mImages, variableImageGridSpanCount, clickPosition));
            } catch (Exception ignored) {

            }
            if (mFeed != null && mFeed.getContentJobInfo() != null) {
                jobCircleLayout.setVisibility(View.VISIBLE);
                ContentJobInfoBean jobInfo = mFeed.getContentJobInfo();
                jobNameView.setText(jobInfo.jobName);
                jobSalaryView.setText(jobInfo.salaryDesc);
                // Fills the address pattern from the string resource with city, district and
                // business area, in that order.
                jobLocationView.setText(String.format(getContext().getString(R.string.get_dynamic_position_address),
                        jobInfo.cityName, jobInfo.district, jobInfo.businessName));
                jobYearView.setText(jobInfo.experienceName);
                jobEduView.setText(jobInfo.degreeName);
                jobCircleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The geek role, or the feed's own author, opens the native job page. For
                        // a boss viewing their own post, userId is the boss's uid and
                        // BossViewNavigator.openSelf is used; for a geek, userId is the job's
                        // bossId and BossJobActivity opens. A boss viewing another author's post
                        // goes to jdH5. A user with neither role on another's post gets no action.
                        if (UserManager.isGeek() || mFeed.getIsSelf() == 1) {
                            final ParamBean paramBean = new ParamBean();
                            paramBean.userId = UserManager.isBoss() ? UserManager.getUid() : jobInfo.bossId;
                            paramBean.jobId = jobInfo.jobId;
                            paramBean.securityId = jobInfo.securityId;
                            // The value 6 is passed as the entry source for the job page and is
                            // kept as is.
                            paramBean.from = 6;
                            if (UserManager.isBoss())
                                BossViewNavigator.openSelf(itemView.getContext(), paramBean);
                            else BossJobActivity.start(itemView.getContext(), paramBean);

                            AnalyticsTracker.create().setAction("get-dynamic-job").put("p", mFeed.getContentId()).send();
                        } else if (UserManager.isBoss() && mFeed.getIsSelf() != 1) {
                            new ProtocolHandler(getContext(), jobInfo.jdH5).handle();
                        }
                    }
                });
            } else {
                // Hiding the card explicitly matters because a recycled holder may still show the
                // card from an earlier feed.
                jobCircleLayout.setVisibility(View.GONE);
            }
        }

        private void onImageClick(ArrayList imageEntries,
                                  List variableImageGridSpanCount, int clickPosition) {
            // Opens the full-screen viewer over the whole image list, starting at the tapped
            // index.
            getAdapter().showImages(imageEntries, clickPosition);
        }
    }
}
