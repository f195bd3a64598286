/*
 * Shows one recommended brand as a card, read from the serializable "brandBean" argument, with
 * follow and close actions. Following goes through LikeCompanyPresenter and closing goes through
 * BrandRcdCloseRequest. Each reports its result to the optional ConcernListener as +1 or -1, so
 * the host can adjust its count or remove the card. Tapping anywhere else on the card opens the
 * brand page.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.brand.LikeCompanyPresenter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BrandRcdCloseRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;
import net.bradelia.base.ApiRequestCallback;

public class GRecommendConcernFragment extends BaseFragment {

    private SimpleDraweeView brandPicture;
    private MTextView brandName;
    private MTextView brandDesc;
    private MTextView concernButton;
    private ImageView closeButton;

    /**
     * Set once in onCreateView from the arguments; every click handler and bindData read it, so
     * the fragment must be created with a bundle that holds it, as newInstance allows.
     */
    private RcdFocusBrandBean brandBean;

    /**
     * Optional; every use checks it for null, so results go unreported when no listener is set.
     */
    private ConcernListener concernListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        View view = inflater.inflate(R.layout.fragment_geek_recommend_concern, container, false);
        brandBean = (RcdFocusBrandBean) getArguments().getSerializable("brandBean");

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        brandPicture = view.findViewById(R.id.iv_brand_picture);
        brandName = view.findViewById(R.id.tv_brand_name);
        brandDesc = view.findViewById(R.id.tv_brand_desc);
        concernButton = view.findViewById(R.id.tv_concern);
        closeButton = view.findViewById(R.id.iv_concern_close);

        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeCompanyPresenter likeCompanyPresenter = new LikeCompanyPresenter(new LikeCompanyPresenter.Callback() {
                    @Override
                    public void onSuccess5() {
                        T.ss("关注成功");
                        if (concernListener != null) {
                            // The listener hears +1 only after the follow call reports success; on
                            // failure the user only sees the message as a toast.
                            concernListener.onConcernChanged(1);
                        }
                    }

                    @Override
                    public void onFailed4(String msg) {
                        T.ss(msg);
                    }

                    @Override
                    public void onStart2() {

                    }

                    @Override
                    public void onComplete2() {

                    }
                });
                // An empty security id is sent explicitly; the brand is identified by brandId and
                // lid.
                likeCompanyPresenter.setSecurityId("");
                likeCompanyPresenter.sendLikeOrDislike(0, brandBean.brandId, brandBean.lid, 3);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is tracked before the request, so it is recorded whether or not
                // the server call succeeds.
                AnalyticsTracker.create()
                        .setAction("close-attention-tip")
                        .put("p", brandBean.brandId)
                        .send();
                BrandRcdCloseRequest closeRequest = new BrandRcdCloseRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> extras) {
                        if (concernListener != null) {
                            // -1 is reported only when the close request succeeds; on failure the
                            // listener is not called and only the error reason is shown.
                            concernListener.onConcernChanged(-1);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                closeRequest.brandId = brandBean.brandId;
                HttpLauncher.execute(closeRequest);
            }
        });

        // The buttons consume their own clicks, so only taps elsewhere on the card reach this
        // listener and open the brand page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyBrandTracker.builder()
                        .setBrandId(brandBean.brandId)
                        .setLid(brandBean.lid)
                        .setHasNewJob(brandBean.hasNewJob)
                        .setSourceType(1)
                        .setChannel("3")
                        .pageFrom(1)
                        .setPosition(4)
                        .setSecurityId(brandBean.securityId)
                        .setContext(activity)
                        .launch();
            }
        });

        bindData();
    }

    /**
     * Each field is set only when non-empty, so missing values leave whatever the layout shows by
     * default.
     */
    private void bindData() {
        if(!TextUtils.isEmpty(brandBean.logo)) {
            CommonUiUtils.loadAvatar(brandPicture,0,brandBean.logo);
        }

        if(!TextUtils.isEmpty(brandBean.name)) {
            brandName.setText(brandBean.name);
        }

        if(!TextUtils.isEmpty(brandBean.rcdReason)) {
            brandDesc.setText(brandBean.rcdReason);
        }
    }

    /**
     * Callers put the brand under the "brandBean" key, which onCreateView reads.
     */
    public static GRecommendConcernFragment newInstance(Bundle bundle) {
        GRecommendConcernFragment fragment = new GRecommendConcernFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface ConcernListener {
        /**
         * concernNum is +1 after a follow and -1 after a close.
         */
        void onConcernChanged(int concernNum);
    }

    public void setConcernListener(ConcernListener listener) {
        concernListener = listener;
    }
}
