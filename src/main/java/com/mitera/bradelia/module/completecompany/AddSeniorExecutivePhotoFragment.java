/*
 * Lets the user attach a portrait to one senior-executive entry of a brand and save it to the
 * server. Tapping the photo or its label opens a single-photo picker; `uploadPhoto` sends the
 * file, writes the first returned URL into the senior item, and calls `initView`, which copies the
 * item's avatar into `avatarUrl` and refreshes the buttons. Both save paths send an
 * `UpdateSeniorLogoRequest` built from `avatarUrl`: the title action then finishes the activity,
 * while the next button calls `notifyPrevStep`. `initView` touches the views, so it must run after
 * `onCreateView` has bound them.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateSeniorLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddSeniorExecutivePhotoFragment extends BaseSeniorFragment implements View.OnClickListener {

  private AppTitleView titleView;
  private SimpleDraweeView photoView;
  private MTextView nextText;
  private MTextView jumpText;
  private MTextView addPhotoText;
  /**
   * Set only by `initView` from the senior item, so a fresh upload reaches it only after
   * `initView` reruns; both save paths refuse to send while it is empty.
   */
  String avatarUrl;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_senior_add_photo, container, false);
    nextText = (MTextView) view.findViewById(R.id.tv_next);
    titleView = (AppTitleView) view.findViewById(R.id.appTitleView);
    addPhotoText = (MTextView) view.findViewById(R.id.tv_add_photo);
    photoView = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
    jumpText = (MTextView) view.findViewById(R.id.tv_jump);
    titleView.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    titleView.clearActionButton();
    // Save-and-exit action; unlike the next button it ends the whole activity on success instead
    // of moving to another step.
    titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(avatarUrl)) {
          T.ss("请先上传图片");
          return;
        } else {
          UpdateSeniorLogoRequest request = new UpdateSeniorLogoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
              showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
              // Success and failure log the same action and parameters, differing only in p3 ("1"
              // here, "2" on failure).
              AnalyticsTracker.create().setAction("brand-information-save")
                  .put("p", "" + getBossBrandId()).put("p2", "16").put("p3", "1")
                  .save();
              activity.finish();
            }

            @Override
            public void onComplete() {
              dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
              AnalyticsTracker.create().setAction("brand-information-save")
                  .put("p", "" + getBossBrandId()).put("p2", "16").put("p3", "2")
                  .save();
              T.ss(error.getErrorReason());
            }
          });
          // The request carries the brand id, the senior's id and the uploaded URL.
          request.brandId = getBossBrandId();
          request.seniorId = getSeniorItem().seniorId;
          request.avatar = avatarUrl;
          HttpLauncher.execute(request);

        }
      }
    });

    nextText.setOnClickListener(this);
    jumpText.setOnClickListener(this);
    photoView.setOnClickListener(this);
    addPhotoText.setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Sends the same update as save-and-exit, but logs before the request rather than after it,
    // and calls `notifyPrevStep` on success.
    if (id == R.id.tv_next) {
      if (TextUtils.isEmpty(avatarUrl)) {
        T.ss("请先上传图片");
        return;
      }
      AnalyticsTracker.create().setAction("brand-information-next").put("p", "" + getBossBrandId()).put("p2", "16").save();
      UpdateSeniorLogoRequest request = new UpdateSeniorLogoRequest(new ApiRequestCallback<HttpResponse>() {
        @Override
        public void onStart() {
          showProgressDialog("加载中");
        }

        @Override
        public void onSuccess(RequestExtras<HttpResponse> extras) {
          notifyPrevStep();

        }

        @Override
        public void onComplete() {
          dismissProgressDialog();
        }

        @Override
        public void onFailed(HttpError error) {
          T.ss(error.getErrorReason());
        }
      });
      request.brandId = getBossBrandId();
      request.seniorId = getSeniorItem().seniorId;
      request.avatar = avatarUrl;
      HttpLauncher.execute(request);

    } else if (id == R.id.tv_jump) {
      AnalyticsTracker.create().setAction("brand-information-pass").put("p", "" + getBossBrandId()).put("p2", "10").save();
      notifyPrevStep();
    } else if (id == R.id.tv_add_photo || id == R.id.iv_photo) {
      // The picker may return null, and that case is ignored so no upload starts.
      PhotoPicker.pickSinglePhoto(getActivity(), new PhotoPicker.GallerySingleListener() {
        @Override
        public void onGalleryListener(File path) {
          if (path != null) {
            uploadPhoto(path);
          }
        }
      });
    }

  }

  @Override
  public void initView() {
    // If there is no senior item, `avatarUrl` keeps whatever value it already had.
    GetBrandInfoResponse.BrandSenior item = getSeniorItem();
    if (item != null) {
      avatarUrl = item.avatar;
    }

    // With an avatar, the next button shows and skip hides; without one, only skip shows. For
    // example, after a first upload the skip option disappears and the label changes to its
    // re-upload text.
    nextText.setText(isLastStep() ? "完成" : "下一步");
    nextText.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.GONE : View.VISIBLE);
    jumpText.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.VISIBLE : View.GONE);
    addPhotoText.setText(TextUtils.isEmpty(avatarUrl) ? "上传照片" : "重新上传");
    if (!TextUtils.isEmpty(avatarUrl)) {
      photoView.setImageURI(avatarUrl);
    }
  }


  private void uploadPhoto(final File path) {
    // Guards against files that vanished between picking and uploading, so a missing file gets a
    // toast instead of a request.
    if (path == null || !path.exists()) {
      T.ss("文件不存在");
      return;
    }
    // The dialog is shown here and again in `onStart`, then dismissed in `onSuccess` or `onFailed`
    // and once more in `onComplete`.
    showProgressDialog("头像上传中，请稍候");
    MultiFileUploadRequest request = new MultiFileUploadRequest(
        new ApiRequestCallback<MultiFileUploadResponse>() {
          @Override
          public void onStart() {
            super.onStart();
            showProgressDialog("图片上传中，请稍后");
          }

          @Override
          public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
            dismissProgressDialog();
            List<ImageUrlBean> urlBeans = extras.value.urlList;
            // Only the first returned URL is used; an empty or null list leaves the avatar and UI
            // unchanged.
            if (urlBeans != null && urlBeans.size() > 0) {
              ImageUrlBean bean = LList.getElement(urlBeans, 0);
              // `getOrCreateSeniorItem` guarantees a target even for a new senior, and the
              // following `initView` then picks up the new URL from that item.
              GetBrandInfoResponse.BrandSenior item = getOrCreateSeniorItem();
              item.avatar = bean.url;
              initView();
            }
          }

          @Override
          public void onComplete() {
            dismissProgressDialog();
          }

          @Override
          public void onFailed(HttpError error) {
            dismissProgressDialog();
            T.ss(error.getErrorReason());
          }
        }, ApiUrls.uploadMultiPhotoApi);
    // One file is sent per call through the shared multi-file upload endpoint, tagged with a fixed
    // source value.
    request.file_list.add(path);
    request.source = "com_manager";
    HttpLauncher.execute(request);
  }
}
