/*
 * One step of the company completion flow that sets the brand logo. Tapping the photo or the add
 * button opens a single-photo picker. The chosen file is previewed at once and uploaded through
 * the multi-file upload API, and the first returned URL is then saved as the brand logo. Only
 * after that save succeeds is the URL written into CompanyProfileHolder and the buttons refreshed.
 * One progress dialog covers both requests.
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
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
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
import net.bradelia.api.UpdateBrandLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 公司 LOGO：选图后上传，再把图片地址保存为品牌 LOGO
 */
public class AddCompanyLogoFragment extends BaseCompleteProcessFragment implements View.OnClickListener {

    private SimpleDraweeView photoView;
    private MTextView nextText;
    private MTextView jumpText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_company_logo, container, false);
        nextText = rootView.findViewById(R.id.tv_next);
        jumpText = rootView.findViewById(R.id.tv_jump);
        photoView = rootView.findViewById(R.id.iv_photo);
        AppTitleView titleView = rootView.findViewById(R.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.clearActionButton();
        // Closes without a further save, because the logo is already saved when an upload
        // finishes.
        titleView.setActionButton(canProceedStep() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        nextText.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        photoView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_add_photo).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // tv_next changes step through notifyPrevStep and tv_jump through notifyNextStep; the
        // photo and the add button both open the picker.
        int i = v.getId();
        if (i == R.id.tv_next) {
            notifyPrevStep();
        } else if (i == R.id.tv_jump) {
            notifyNextStep();
        } else if (i == R.id.iv_photo || i == R.id.tv_add_photo) {
            PhotoPicker.pickSinglePhoto(getActivity(), new PhotoPicker.GallerySingleListener() {
                @Override
                public void onGalleryListener(File file) {
                    // A null file changes nothing.
                    if (file == null) return;
                    // Previews the local file at once; the stored logo URL is not touched until
                    // saveLogo succeeds.
                    photoView.setImageURI(Uri.fromFile(file));
                    uploadPhoto(file);
                }
            });
        }
    }

    @Override
    public void initView() {
        showLogo(CompanyProfileHolder.getInstance().getCompanyBaseInfo().logoUrl);
    }

    /**
     * With a logo and canProceedStep true, only the next button shows. Without a logo, only the
     * skip button shows. When canProceedStep is false, neither shows.
     */
    private void showLogo(String url) {
        boolean hasLogo = !LText.empty(url);
        if (hasLogo) {
            photoView.setImageURI(StringUtils2.toUri(url));
        }
        jumpText.setVisibility(hasLogo || !canProceedStep() ? View.GONE : View.VISIBLE);
        nextText.setVisibility(hasLogo && canProceedStep() ? View.VISIBLE : View.GONE);
        nextText.setText(isLastStep() ? "完成" : "下一步");
    }

    private void uploadPhoto(File file) {
        // A missing file returns quietly, before any dialog is opened.
        if (!file.exists()) {
            return;
        }
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // This dialog stays up through saveLogo. It is closed by an empty result, an
                // upload failure or saveLogo's onComplete.
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> result) {
                // Only one file is sent, so only the first URL is used; an empty list ends the
                // flow without saving.
                ImageUrlBean imageBean = LList.getElement(result.value.urlList, 0);
                if (imageBean == null) {
                    dismissProgressDialog();
                    return;
                }
                saveLogo(imageBean.url);
            }

            // Not dismissing here keeps the dialog open while the chained saveLogo request runs.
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
        HttpLauncher.execute(request);
    }

    private void saveLogo(final String logo) {
        UpdateBrandLogoRequest request = new UpdateBrandLogoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) {
                // The holder changes only after the server accepts the URL; showLogo then swaps
                // the skip button for the next button.
                CompanyProfileHolder.getInstance().getCompanyBaseInfo().logoUrl = logo;
                showLogo(logo);
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog that the upload opened.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = getBossBrandId();
        request.logoUrl = logo;
        HttpLauncher.execute(request);
    }
}
