/*
 * Lets the user pick one photo as an app logo, upload it and save its URL for the brand's product.
 * Tapping the photo or its label opens the single-photo picker. The chosen file is previewed at
 * once and sent through a multi-file upload request. The first returned URL goes to saveLogo,
 * which calls the logo update API; on success it writes the URL into the shared BrandAppBean and
 * calls showLogo to refresh the buttons. The title-bar action, next and skip buttons record
 * analytics events and then close the activity or step back in the flow.
 */
package com.mitera.bradelia.module.completecompany;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateAppLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddAppPhotoFragment extends BaseAppServiceFragment implements View.OnClickListener {

    private SimpleDraweeView photoView;
    private MTextView addPhotoText;
    private MTextView nextText;
    private MTextView jumpText;
    private AppTitleView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_app_photo, container, false);
        nextText = rootView.findViewById(R.id.tv_next);
        jumpText = rootView.findViewById(R.id.tv_jump);
        titleView = rootView.findViewById(R.id.appTitleView);
        addPhotoText = rootView.findViewById(R.id.tv_add_photo);
        photoView = rootView.findViewById(R.id.iv_photo);

        // Back arrow defers to the activity's own back handling, so the step flow decides where to
        // go.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Action buttons are cleared before the single save action is added below.
        titleView.clearActionButton();

        // Saving here only records an analytics event with the brand id and closes the activity,
        // because a chosen logo has already been uploaded and saved by then.
        titleView.setActionButton("", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create()
                        .setAction("brand-information-save")
                        .put("", getBossBrandId() + "")
                        .put("", "10")
                        .put("", "1")
                        .save();
                activity.finish();
            }
        });

        nextText.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        photoView.setOnClickListener(this);
        addPhotoText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Next and skip both call notifyPrevStep; they differ only in the analytics action and
        // code they record.
        int i = v.getId();
        if (i == R.id.tv_next) {
            notifyPrevStep();
            AnalyticsTracker.create()
                    .setAction("brand-information-next")
                    .put("", getBossBrandId() + "")
                    .put("", "10")
                    .save();
        } else if (i == R.id.tv_jump) {
            notifyPrevStep();
            AnalyticsTracker.create()
                    .setAction("brand-information-pass")
                    .put("", getBossBrandId() + "")
                    .put("", "7")
                    .save();
        } else if (i == R.id.iv_photo || i == R.id.tv_add_photo) {
            PhotoPicker.pickSinglePhoto(getActivity(), new PhotoPicker.GallerySingleListener() {
                @Override
                public void onGalleryListener(File file) {
                    // A null file leaves the current preview and stored logo unchanged and starts
                    // no upload.
                    if (file == null) return;

                    // The local file is previewed before the upload finishes, so the image appears
                    // even if the upload later fails.
                    photoView.setImageURI(Uri.fromFile(file));
                    uploadPhoto(file);
                }
            });
        }
    }


    @Override
    public void initView() {
        // With no BrandAppBean yet, an empty URL is passed and showLogo takes its no-logo branch.
        BrandAppBean bean = getAppBean();
        showLogo(bean == null ? "" : bean.appIconUrl);
    }

    private void showLogo(String url) {
        // With a logo URL, the remote image is shown and next replaces skip; without one, skip
        // stays visible so the step can be passed.
        if (!LText.empty(url)) {
            photoView.setImageURI(StringUtils2.toUri(url));
            jumpText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            addPhotoText.setText("");
        } else {
            jumpText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
            addPhotoText.setText("");
        }
        nextText.setText(isLastStep() ? "" : "");
    }

    private void uploadPhoto(File file) {
        // A missing file is rejected with a toast before any request is built.
        if (file == null || !file.exists()) {
            T.ss("");
            return;
        }
        // The progress dialog stays open until the logo save request completes
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> result) {
                // Only the first URL in the upload response is used; if none is found, saveLogo is
                // not called.
                ImageUrlBean imageBean = LList.getElement(result.value.urlList, 0);
                if (imageBean == null) return;
                saveLogo(imageBean.url);
            }

            // Nothing is dismissed here on success so the dialog carries over into saveLogo; the
            // failure path dismisses it in onFailed instead.
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        }, ApiUrls.uploadMultiPhotoApi);

        request.file_list.add(file);
        request.source = "";
        HttpLauncher.execute(request);
    }

    private void saveLogo(final String logo) {
        // The bean is fetched or created before the request, so the callback writes into the same
        // instance the other steps read.
        final BrandAppBean bean = getOrCreateAppBean();

        UpdateAppLogoRequest request = new UpdateAppLogoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) {
                // The URL is stored only after the server accepts it, so a failed save keeps the
                // previous logo in the bean and on screen.
                bean.appIconUrl = logo;
                showLogo(logo);
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened by the upload request, whether the save succeeds or
                // fails.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The brand and production ids from the base class pick which product receives the logo.
        request.brandId = getBossBrandId();
        request.productionId = getProductionId();
        request.logoUrl = logo;
        HttpLauncher.execute(request);
    }
}
