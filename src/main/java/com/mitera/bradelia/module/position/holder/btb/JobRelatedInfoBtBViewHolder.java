/*
 * Shows four job statistics (contacts, views, likes and the job's browse times in the shared slot)
 * as enlarged bold numbers in a highlight colour. The contacted, viewed and like groups open the
 * viewer list screen for the job, each sending its own count and a distinct DATA_INT code, but
 * only when UserManager.isJobValid accepts the job; otherwise a short message shows. A tip icon
 * toggles a bubble popup that is built on first use and then reused.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.ViewingGeekActivity;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.popup.ZPUIPopup;

import zpui.lib.ui.utils.DensityUtils;

public class JobRelatedInfoBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView contactedCountText;
    private MTextView viewedCountText;
    private MTextView likeCountText;
    private MTextView sharedCountText;

    private ImageView tipIcon;
    /**
     * Created lazily on the first tip tap and kept for the holder's lifetime, so its content and
     * arrow position come from that first creation.
     */
    private ZPUIPopup tipPopup;
    /**
     * Resolved once in the constructor and applied by setCountText to every count.
     */
    private int highlightColor;

    private View contactedLayout;
    private View viewedLayout;
    private View likeLayout;

    /**
     * Held in a field because the like listener reads it at tap time, so it always sends the count
     * from the latest bind.
     */
    private int favourCount;

    public JobRelatedInfoBtBViewHolder(final Activity activity, View view) {
        super(view);

        contactedCountText = view.findViewById(R.id.tv_job_contacted_count);
        viewedCountText = view.findViewById(R.id.tv_job_viewed_count);
        likeCountText = view.findViewById(R.id.tv_job_like_count);
        sharedCountText = view.findViewById(R.id.tv_job_shared_count);

        tipIcon = view.findViewById(R.id.iv_tip);
        highlightColor = ContextCompat.getColor(activity, R.color.text_c6);

        contactedLayout = view.findViewById(R.id.ll_job_contacted);
        viewedLayout = view.findViewById(R.id.ll_job_viewed);
        likeLayout = view.findViewById(R.id.ll_job_like);
    }

    public void bind(final Activity activity, JobRelatedInfo info) {
        // info and its jobDetailBean are used without null checks and must be non-null.
        final JobDetailBean jobDetail = info.jobDetailBean;

        setCountText(contactedCountText, jobDetail.contactCount);
        setCountText(viewedCountText, jobDetail.viewCount);

        favourCount = jobDetail.favourCount;
        setCountText(likeCountText, favourCount);

        final JobBean job = jobDetail.job;
        // With no job the shared slot shows 0.
        int sharedCount = 0;
        if (job != null) {
            sharedCount = job.browseTimes;
        }
        setCountText(sharedCountText, sharedCount);
        
        // The three listeners capture job and jobDetail from this bind; rebinding replaces them
        // with fresh ones.
        contactedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.isJobValid(job)) {
                    T.ss(activity.getString(R.string.string_job_detail_tip));
                } else {
                    Intent intent = new Intent(activity, ViewingGeekActivity.class);
                    intent.putExtra(AppConstants.DATA_JOB_ID, job.jobId);
                    intent.putExtra("com.mitera.bradelia.GEEK_COUNT", jobDetail.contactCount);
                    // The DATA_INT value differs per group: 5 here, 2 for viewed and 4 for likes.
                    intent.putExtra(AppConstants.DATA_INT, 5);
                    ActivityUtils.startActivity(activity, intent);
                }
            }
        });
        viewedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.isJobValid(job)) {
                    T.ss(activity.getString(R.string.string_job_detail_tip));
                } else {
                    Intent intent = new Intent(activity, ViewingGeekActivity.class);
                    intent.putExtra(AppConstants.DATA_JOB_ID, job.jobId);
                    intent.putExtra("com.mitera.bradelia.GEEK_COUNT", jobDetail.viewCount);
                    intent.putExtra(AppConstants.DATA_INT, 2);
                    ActivityUtils.startActivity(activity, intent);
                }
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.isJobValid(job)) {
                    T.ss(activity.getString(R.string.string_job_detail_tip));
                } else {
                    Intent intent = new Intent(activity, ViewingGeekActivity.class);
                    intent.putExtra(AppConstants.DATA_JOB_ID, job.jobId);
                    // Reads the field rather than jobDetail.favourCount, matching the number shown
                    // by setCountText.
                    intent.putExtra("com.mitera.bradelia.GEEK_COUNT", favourCount);
                    intent.putExtra(AppConstants.DATA_INT, 4);
                    ActivityUtils.startActivity(activity, intent);
                }
            }
        });

        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTipPopup(activity, view);
            }
        });
    }

    private void setCountText(MTextView target, int source) {
        // Zero and negative counts both show as "0"; for example -3 gives "0" and 12 gives "12".
        String text = String.valueOf(source >0 ? source : 0);
        SpannableString sp = new SpannableString(text);
        // All three spans cover the whole string: 1.3 times the size, bold, and the highlight
        // colour.
        sp.setSpan(new RelativeSizeSpan(1.3f), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(highlightColor), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        target.setText(sp);
    }

    private void toggleTipPopup(Activity activity, final View anchor) {
        // Does nothing when the activity is gone or finishing, so no popup window is opened on a
        // closing screen.
        if (activity==null || activity.isFinishing()) {
            return;
        }
        if (tipPopup==null) {
            // Inflated without a parent because the popup becomes its host.
            final View conventView = LayoutInflater.from(activity).inflate(R.layout.view_job_related_info_dialog, null, false);
            final BubbleLayout bubbleLayout = (BubbleLayout)conventView.findViewById(R.id.bl_layout);
            DensityUtils.getScreenWidth(activity);
            // Runs once, just before the content first draws, when both views have screen
            // positions; for example anchor x 300 and content x 40 give arrow position 260. The
            // anchor used is the one from the first toggle.
            conventView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first keeps later redraws from recomputing the arrow.
                    conventView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Point the bubble arrow at the anchor's horizontal position
                    int[] loc = new int[2];
                    anchor.getLocationOnScreen(loc);
                    int anchorPosX = loc[0];
                    int[] loc2 = new int[2];
                    conventView.getLocationOnScreen(loc2);
                    int arrowPos = anchorPosX - loc2[0];
                    bubbleLayout.setArrowPosition(arrowPos);
                    // Returning true lets the pending draw continue.
                    return true;
                }
            });

            tipPopup = ZPUIPopup.create(activity)
                    .setOutsideTouchable(true)
                    .setTouchable(false)
                    .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                    .setContentView(conventView)
                    .apply();
        }
        // A second tap while the popup is showing closes it instead of showing it again.
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        } else {
            tipPopup.showAtAnchorView(anchor, 1, 2, 0, -10, false);
        }
    }
}
