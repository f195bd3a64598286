/*
 * Shows the job's static map image and work address. When the address and coordinates pass the
 * checks in bind, tapping the row opens a location review screen.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * B端职位详情页 - 职位地图 ViewHolder
 */
public class JobLocationWithMapBtBViewHolder extends RecyclerView.ViewHolder {

  private MTextView locationText;
  private SimpleDraweeView mapImage;

  public JobLocationWithMapBtBViewHolder(View itemView) {
    super(itemView);
    mapImage = itemView.findViewById(R.id.iv_map);
    locationText = itemView.findViewById(R.id.tv_location);
  }

  public void bind(final Activity activity, JobLocationMapInfo jobLocationMapInfo) {

    JobDetailBean jobDetailBean = jobLocationMapInfo.jobDetailBean;
    final JobBean job = jobDetailBean != null ? jobDetailBean.job : null;

    // Returns with views untouched when there is no detail bean or no job.
    if (jobDetailBean == null || job == null) {
      return;
    }

    mapImage.setImageURI(StringUtils2.toUri(jobDetailBean.staticMapUrl));

    boolean addressInfoValidate = false;
    // addressInfoValidate becomes true when the data is unusable: an empty address, or a latitude
    // or longitude outside the open range 0 to 180. Example: a latitude of 0 counts as unusable.
    if (TextUtils.isEmpty(job.workAddress) ||
        job.latitude <= 0 || job.longitude <= 0 ||
        job.latitude >= 180 || job.longitude >= 180) {
      addressInfoValidate = true;
    }

    if (addressInfoValidate) {
      locationText.setText(activity.getString(R.string.string_address_latlon_null));
      // Clearing the listener stops a recycled row from opening a previously bound job's location.
      itemView.setOnClickListener(null);
    } else {
      String address = "";
      if (!TextUtils.isEmpty(job.workAddress)) {
        address = "" + job.workAddress;
      }

      locationText.setText(address);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Passes the job's raw workAddress and coordinates, not the displayed text.
          WorkLocationReviewActivity.start(activity, job.workAddress, job.locationName, job.latitude, job.longitude);
        }
      });
    }
  }
}
