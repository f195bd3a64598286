/*
 * Shows a brand's work-experience entries as rows in a bottom sheet and keeps their like state in
 * step with the server and with like changes broadcast from elsewhere in the app. Entries arrive
 * through newInstance arguments or updateWorkExps and are held in workExps, which renderItems
 * turns into one inflated row per entry inside container. Like taps send a request and change the
 * model and the row only after success; matching broadcasts change the model and rebuild every
 * row, and both paths notify changeListener. onViewCreated must build moreManager before
 * initViews, because rendering binds each entry to it; the receiver registered there is
 * unregistered in onDestroyView.
 */
package com.mitera.bradelia.module.company.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.event.log.WorkTasteLogger;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.GetBrandInfoResponse.BrandWorkTasteVO;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

@Deprecated
public class ComWorkExpFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes and initViews reads, prefixed with the package name.
     */
    private static final String brandExpKey = AppConstants.PACKAGE_NAME + ".BRAND_EXP_KEY";

    /**
     * Shared by rendering, the like receiver, like taps and row removal; position i in this list
     * matches child i of container.
     */
    List<BrandWorkTasteVO> workExps = new ArrayList<>();

    LinearLayout container;

    /**
     * Read when rows are rendered and clicked: it hides edit and delete and adds a preview flag to
     * the forward URL.
     */
    public boolean previewMode;

    public WorkExpClickMoreManager moreManager;

    /**
     * Listens for like changes made elsewhere and applies the new state to the matching entry, so
     * this sheet stays in step without asking the server again.
     */
    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String wid = intent.getStringExtra(AppConstants.DATA_STRING);
            int likeState = intent.getIntExtra(AppConstants.DATA_INT, 0);
            // With no entries loaded there is nothing to match, so the intent is not parsed.
            if (LList.isEmpty(workExps)) return;
            int workExpId;
            // A missing id extra (null) also throws NumberFormatException, so such a broadcast is
            // dropped along with non-numeric ids.
            try {
                workExpId = Integer.parseInt(wid);
            } catch (NumberFormatException e) {
                return;
            }
            for (BrandWorkTasteVO vo : workExps) {
                if (vo != null) {
                    if (vo.getId() == workExpId) {
                        // The count moves by one in the broadcast direction: likeState 1 with a
                        // count of 4 gives 5, and any other value gives 3.
                        int likeCount = vo.getLikeCount();
                        vo.setLike(likeState == 1);
                        if (likeState == 1) {
                            vo.setLikeCount(++likeCount);
                        } else {
                            vo.setLikeCount(--likeCount);
                        }
                        if (changeListener != null) {
                            changeListener.onChanged();
                        }
                        // All rows are rebuilt rather than one label patched, so the like color,
                        // icon and count come from the updated entry.
                        renderItems();
                    }
                }
            }
        }
    };

    public static ComWorkExpFragment newInstance(List<BrandWorkTasteVO> exps) {
        ComWorkExpFragment f = new ComWorkExpFragment();
        Bundle args = new Bundle();
        // The cast requires a list class that implements Serializable, such as ArrayList; any
        // other list throws ClassCastException here.
        args.putSerializable(brandExpKey, (Serializable) exps);
        f.setArguments(args);
        return f;
    }

    public interface DataChangeListener {
        void onChanged();
    }

    /**
     * Told after each like change from a tap or a broadcast, so the host can refresh its own copy
     * of the data.
     */
    DataChangeListener changeListener;

    public void setChangeListener(DataChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_com_work_exp_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initViews, because initViews renders the rows and each row calls
        // moreManager.bindData.
        moreManager = new WorkExpClickMoreManager(this.getActivity());
        moreManager.setSourceType(11);
        initViews(view);
        registerLikeReceiver();
    }

    private void initViews(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        container = view.findViewById(R.id.container_ll);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button acts only when the host is a BaseCompanyDetailActivity; in any
                // other host the tap does nothing.
                if (activity instanceof BaseCompanyDetailActivity) {
                    BaseCompanyDetailActivity detailActivity = (BaseCompanyDetailActivity) activity;
                    detailActivity.closeBottomSheet();
                }
            }
        });
        // Entries from the arguments are appended to workExps, and a null or empty list leaves it
        // as it is.
        if (getArguments() != null) {
            @SuppressWarnings("unchecked")
            List<BrandWorkTasteVO> exps = (List<BrandWorkTasteVO>) getArguments().getSerializable(brandExpKey);
            if (exps != null && !exps.isEmpty()) {
                workExps.addAll(exps);
            }
        }
        renderItems();
    }

    /**
     * A null or empty list is ignored, so the current rows stay; otherwise the list is replaced
     * and the rows rebuilt.
     */
    public void updateWorkExps(List<BrandWorkTasteVO> exps) {
        if (exps != null && !exps.isEmpty()) {
            workExps.clear();
            workExps.addAll(exps);
            renderItems();
        }
    }

    private void renderItems() {
        // Before initViews has found the container there are no views to fill, so rendering is
        // skipped.
        if (container == null) return;
        // Old rows are cleared first, so repeated calls rebuild the sheet instead of stacking
        // duplicates.
        container.removeAllViews();
        if (LList.isEmpty(workExps)) return;
        for (int i = 0; i < workExps.size(); i++) {
            BrandWorkTasteVO exp = workExps.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.item_company_work_exp_bottom_sheet, container, false);
            MTextView boss_name = item.findViewById(R.id.boss_name);
            MTextView boss_title = item.findViewById(R.id.boss_title);
            MTextView item_title = item.findViewById(R.id.title_tv);
            MTextView content_tv = item.findViewById(R.id.content_tv);
            MTextView read_count_tv = item.findViewById(R.id.read_count_tv);
            MTextView like_tv = item.findViewById(R.id.like_tv);
            ImageView high_quality_iv = item.findViewById(R.id.high_quality_iv);
            SimpleDraweeView bossAvatar = item.findViewById(R.id.bossAvatar);

            final String userName = exp.getUserName();

            bossAvatar.setImageURI(exp.getHeadPic());
            boss_name.setText(userName);
            item_title.setText(exp.getTitle());
            boss_title.setText(exp.getUserTitle() + " \u00b7在职 " + exp.getWorkYears());
            // Each content entry adds its title and its description, each on its own line, and
            // skips empty ones; a title "A" with an empty description adds just "A\n".
            StringBuffer sb = new StringBuffer();
            for (ContentBean contentBean : exp.getContent()) {
                if (!TextUtils.isEmpty(contentBean.getTitle()))
                    sb.append(contentBean.getTitle() + "\n");
                if (!TextUtils.isEmpty(contentBean.getDesc()))
                    sb.append(contentBean.getDesc() + "\n");
            }
            content_tv.setText(sb.toString());
            //如果没有图片, 则隐藏ImageGridView
            ImageGridView imageGridView = item.findViewById(R.id.imageGridView);
            if (TextUtils.isEmpty(exp.getPics())) {
                imageGridView.setVisibility(View.GONE);
            } else {
                // Pics is a comma-separated string, and each piece becomes one Image in the order
                // given.
                String[] split = exp.getPics().split(",");
                final List<Image> imageList = new ArrayList<>();
                for (String imageUrl : split) {
                    Image image = new Image(imageUrl);
                    imageList.add(image);
                }
                imageGridView.setCollapsedImages(3);
                imageGridView.setImages(imageList);
                imageGridView.setCallback(new ImageGridView.PreviewCallback() {
                    @Override
                    public void onPreiewImage(List<Image> images, int index) {
                        // The analytics event is sent only for logged-in users, but the preview
                        // opens either way.
                        if (UserManager.isLoggedIn()) {
                            AnalyticsTracker.create()
                                    .setAction("detail-work-taste")
                                    .put("p", String.valueOf(exp.getBrandId()))
                                    .put("p2", String.valueOf(exp.getId()))
                                    .put("p4", String.valueOf(exp.getLid()))
                                    .send();
                        }
                        if (getContext() instanceof BaseCompanyDetailActivity) {
                            BaseCompanyDetailActivity activity = (BaseCompanyDetailActivity) getContext();
                            // The preview gets a copy of imageList plus the tapped index, so it
                            // opens on the image that was touched.
                            activity.startActivity(ImagePreviewBuilder.with(((BaseCompanyDetailActivity) getContext())).setImages(new ArrayList<Image>(imageList)).setExtraParams(new ExtraParams(index, null)).setPreviewMode(true).build());
                            activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                            WorkTasteLogger.logImageClick(String.valueOf(exp.getBrandId()), exp.getId(), 3);
                        }
                        // After a preview the manager is told which entry was viewed, using the
                        // entry id.
                        if (moreManager != null) {
                            moreManager.selectItem(exp.getId());
                        }
                    }
                });
            }

            // The count is shown even when it is 0, unlike the unlike path in the tap callback,
            // which leaves the label blank at 0.
            like_tv.setText("" + exp.getLikeCount());
            read_count_tv.setText(exp.getSeeCount() + "阅读");
            if (exp.isLike()) {
                like_tv.setTextColor(Color.parseColor("#FF4A55"));
                like_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
            } else {
                like_tv.setTextColor(Color.parseColor("#666666"));
                like_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
            }
            like_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model and label change only in onSuccess, so a failed request leaves the
                    // shown like state as it was.
                    CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(new ApiRequestCallback<HttpResponse>() {

                        @Override
                        public void onStart() {
                            // The label stays disabled from onStart until onComplete, so repeated
                            // taps cannot send overlapping requests for the same entry.
                            like_tv.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(RequestExtras<HttpResponse> resp) {
                            // Success flips the state and moves the count one step: liked with 5
                            // becomes unliked with 4, and unliked with 4 becomes liked with 5.
                            int likeCount = exp.getLikeCount();
                            exp.setLike(!exp.isLike());
                            if (exp.isLike()) {
                                exp.setLikeCount(++likeCount);
                                like_tv.setText("" + likeCount);
                                like_tv.setTextColor(Color.parseColor("#FF4A55"));
                                like_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                            } else {
                                exp.setLikeCount(--likeCount);
                                // When an unlike brings the count to 0, the label is left blank
                                // instead of showing "0".
                                like_tv.setText(likeCount > 0 ? "" + likeCount : "");
                                like_tv.setTextColor(Color.parseColor("#666666"));
                                like_tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
                            }
                            if (changeListener != null) {
                                changeListener.onChanged();
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            // On failure only the error reason is passed on; the entry and the
                            // label keep their old values.
                            T.ss(error.getErrorReason());
                        }

                        @Override
                        public void onComplete() {
                            like_tv.setEnabled(true);
                        }
                    });
                    request.brandWorkTasteId = exp.getId();
                    // State is the target state, read before the flip: an entry that is liked now
                    // sends 0, and one that is not sends 1.
                    request.state = exp.isLike() ? 0 : 1;
                    HttpLauncher.execute(request);
                }
            });
            //高质量回答
            if (!LList.isEmpty(exp.getTags())) {
                for (Integer tag : exp.getTags()) {
                    if (tag == 1) {
                        high_quality_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
            //折叠显示富文本  最多显示3行
            setTruncatedText(content_tv, sb.toString(), 3, "查看全部", null);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isLoggedIn()) {
                        AnalyticsTracker.create()
                                .setAction("detail-work-taste")
                                .put("p", String.valueOf(exp.getBrandId()))
                                .put("p2", String.valueOf(exp.getId()))
                                .put("p4", String.valueOf(exp.getLid()))
                                .send();
                    }
                    String url = exp.getForwardUrl();
                    // The flag is joined with "&", so the forward URL is expected to carry a query
                    // string already.
                    if (previewMode) url += "&mode=preview";
                    new ProtocolHandler(ComWorkExpFragment.this.getContext(), url).handle();
                }
            });

            moreManager.bindData(exp);
            ImageView more_iv = item.findViewById(R.id.more_iv);
            WorkExpBean workExpBean = new WorkExpBean();
            workExpBean.id = exp.getId();
            workExpBean.hireDate = exp.getHireDate();
            workExpBean.useTitile = exp.getUserTitle();
            workExpBean.brandId = exp.getBrandId();
            workExpBean.source = 3;

            // Preview mode turns off both edit flags and the delete flag whatever the entry
            // allows; the loop index i is passed as the position.
            moreManager.showMoreMenu(more_iv, exp.getId(), !previewMode && exp.isEditPermit(), !previewMode && exp.isEditPermit(), !previewMode && exp.isDeletePermit(), i, String.valueOf(exp.getBrandId()), 3, workExpBean, new WorkExpClickMoreManager.MoreActionCallback() {
                @Override
                public void onRemoved(int itemId, int position) {
                    // The current index of this item is looked up, since earlier removals shift
                    // it. The same index is used for both the list and the container.
                    int index = workExps.indexOf(exp);
                    if (index < 0) return;
                    workExps.remove(index);
                    // The container's child order must match workExps for this single index to
                    // remove the right row.
                    container.removeViewAt(index);
                    // Other parts of the app are notified through the manager's static helper,
                    // with the id widened to long.
                    WorkExpClickMoreManager.notifyExpDeleted((long) itemId);
                }
            });

            container.addView(item);
        }
    }

    /**
     * The receiver is registered once for each view created and unregistered in onDestroyView.
     */
    private void registerLikeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WORK_EXP_LIKE_ACTION");
        // From API 33 on, an export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(likeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(likeReceiver, filter);
        }
    }

    /***
     * 折叠显示超出的文本, 显示全部文本;
     */
    private static void setTruncatedText(final TextView textView, final String text, final int maxLines, final String moreText, final TextResultCallback callback) {
        // The full text is set first, so the layout can count its lines before the first draw.
        textView.setText(text);
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (textView.getLineCount() > maxLines) {
                    // This is the character offset where the last allowed line ends; with 3 lines
                    // it is the end of line index 2.
                    int lineEnd = textView.getLayout().getLineEnd(maxLines - 1);
                    // 预留省略号、提示文字和空格的位置
                    int start = lineEnd - ("...".length() + moreText.length() + 1);
                    if (start < 0) start = maxLines + 1;
                    SpannableStringBuilder builder = null;
                    // If start is past the end of the text, building the span throws, builder
                    // stays null and the text is shown in full.
                    try {
                        builder = new SpannableStringBuilder(text, 0, start)
                                .append("...")
                                .append(" ")
                                .append(Html.fromHtml("<font color=#ACACAC>" + moreText + "</font>"));
                    } catch (Exception e) {
                        // 截取失败时显示原文
                    }
                    textView.setText(builder == null ? text : builder);
                    if (callback != null) {
                        callback.onResult(builder == null ? text : builder);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(textView.getText());
                    }
                }
                // The listener removes itself after its first run, so truncation happens once for
                // each call; returning true lets that draw go ahead.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Receives the text actually shown, either the truncated span or the unchanged full text.
     */
    private interface TextResultCallback {
        void onResult(CharSequence result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onViewCreated, so a receiver from a
        // destroyed view does not stay attached to the activity.
        unregisterReceiver(this.activity, this.likeReceiver);
    }
}
