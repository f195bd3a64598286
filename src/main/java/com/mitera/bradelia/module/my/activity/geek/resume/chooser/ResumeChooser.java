/*
 * Fetches the resume list from the server and turns it into one chosen resume, in variants that
 * differ in how progress is shown and how the choice is reported. Each request-based variant
 * builds a ResumeListRequest with an anonymous callback and hands it to HttpLauncher. The
 * callback's onSuccess picks a path by list size: none (go to upload), exactly one (used directly
 * without asking), or several (a ResumeChooseDialog). A non-empty list also logs a
 * choose-resume-send event that carries the count and a tag for the entry point.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.chooser;

import android.app.Activity;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.common.builder.FlagBuilder;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeChooseDialog;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.SubApiRequestCallback;

/**
 * 访问服务端，选择一份简历
 */
public final class ResumeChooser {

    /**
     * Reports the choice as a String id. With no resumes it opens the upload screen and never
     * calls the listener. Progress uses the activity's own dialog, and both show and dismiss are
     * skipped for a null or finishing activity.
     */
    public static void chooseResumeId(final BaseActivity baseActivity, final OnResumeIdListener listener) {
        ResumeListRequest request = new ResumeListRequest(new SubApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.showProgressDialog("加载中");
                }
            }

            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> requestExtras) {
                int size = LList.getCount(requestExtras.value.resumeList);

                // The count drives every branch below. p carries it, and p2 tags this entry point
                // as 2, the same value later given to setPosition. No event is sent for an empty
                // list.
                if (size > 0) {
                    AnalyticsTracker.create().setAction("choose-resume-send")
                            .put("p", String.valueOf(size))
                            .put("p2", "2")
                            .send();
                }

                // Zero resumes sends the user to upload one instead of choosing, and the listener
                // is not called.
                if (size == 0) {
                    AnnexResumeNavigator.ResumeUploadLauncher.launch(baseActivity);
                } else if (size == 1) {
                    ServerResumeBean resume = LList.getElement(requestExtras.value.resumeList, 0);
                    // A null first element ends the flow with no callback at all.
                    if (resume == null) {
                        return;
                    }

                    // Concatenating with an empty string turns the numeric id into its decimal
                    // text, e.g. 12345 becomes "12345".
                    String resumeId = resume.resumeId + "";
                    if (listener != null) {
                        listener.onResumeIdSelected(resumeId);
                    }
                } else if (size > 1) {
                    // With several resumes the user picks in the dialog, and the click reaches the
                    // listener through doClick.
                    ResumeChooseDialog dialog = new ResumeChooseDialog(baseActivity);
                    dialog.setResumeList(requestExtras.value.resumeList);
                    dialog.setPosition(2);
                    dialog.show(new ResumeChooseDialog.ResumeItemClickListener() {
                        @Override
                        public void onItemClickListener(ServerResumeBean serverResumeBean) {
                            doClick(listener, serverResumeBean);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                // A failure is only shown as a message, and the listener hears nothing.
                T.ss(httpError.getErrorReason());
            }

            // Used only by the dialog click path. A null bean is ignored, so the listener gets an
            // id only for a real resume.
            private void doClick(OnResumeIdListener listener, ServerResumeBean serverResumeBean) {
                if (serverResumeBean == null) {
                    return;
                }

                if (listener != null) {
                    listener.onResumeIdSelected(serverResumeBean.resumeId + "");
                }
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Same flow, but it reports a long id and owns a ProgressDialog created before the request, so
     * onStart and onComplete work on the same instance. Unlike chooseResumeId, an empty list still
     * calls the listener, with 0.
     */
    public static void chooseResumeForDialog(final Activity activity, final OnResumeChosenListener listener) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        ResumeListRequest request = new ResumeListRequest(new SubApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> requestExtras) {
                int size = LList.getCount(requestExtras.value.resumeList);

                // p2 is 1 here, the same value passed to setPosition below.
                if (size > 0) {
                    AnalyticsTracker.create().setAction("choose-resume-send")
                            .put("p", String.valueOf(size))
                            .put("p2", "1")
                            .send();
                }

                if (size == 0) {
                    // The upload screen depends on the logged-in user's supportAnnexType flag.
                    // When it is set, the annex launcher gets a flag built with setEnabled(false).
                    if (UserManager.getLoginUser().geekInfo.supportAnnexType) {
                        AnnexResumeNavigator.ResumeUploadLauncher.launchWithAnnex(activity, FlagBuilder.create().setEnabled(false));
                    } else {
                        AnnexResumeNavigator.ResumeUploadLauncher.launch(activity);
                    }

                    // The listener is still called, with 0 as the id, so the caller learns that
                    // the flow ended without a chosen resume.
                    if (null != listener) {
                        listener.onClickDialogListener(0);
                    }
                } else if (size == 1) {
                    ServerResumeBean resume = LList.getElement(requestExtras.value.resumeList, 0);
                    // A null first element or a null listener skips the callback.
                    if (null != listener && null != resume) {
                        listener.onClickDialogListener(resume.resumeId);
                    }
                } else if (size > 1) {
                    ResumeChooseDialog dialog = new ResumeChooseDialog(activity);
                    dialog.setResumeList(requestExtras.value.resumeList);
                    dialog.setPosition(1);
                    dialog.show(new ResumeChooseDialog.ResumeItemClickListener() {
                        @Override
                        public void onItemClickListener(ServerResumeBean serverResumeBean) {
                            doClick(listener, serverResumeBean);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Dismissal is skipped when the activity is null or finishing, while onStart shows
                // the dialog with no such check.
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            // A null listener or a null bean ends the click with no callback.
            private void doClick(OnResumeChosenListener listener, ServerResumeBean serverResumeBean) {
                if (null == listener || null == serverResumeBean) {
                    return;
                }
                listener.onClickDialogListener(serverResumeBean.resumeId);
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * 使用已有的简历列表弹出选择框
     */
    public static void chooseResumeFromList(Activity activity, List<ServerResumeBean> resumeList, ResumeChooseDialog.ResumeItemClickListener listener) {
        // No request and no analytics event here. The caller's list goes straight into a dialog at
        // position 3, and the caller's listener receives the clicked bean itself.
        ResumeChooseDialog dialog = new ResumeChooseDialog(activity);
        dialog.setResumeList(resumeList);
        dialog.setPosition(3);
        dialog.show(listener);
    }

    /**
     * 请求简历列表后选择简历，没有可选简历时回调 null
     */
    public static void chooseResumeForItem(Activity activity, ProgressView progressView, ResumeChooseDialog.ResumeItemClickListener listener) {
        // Delivers a ServerResumeBean, or null, to the caller's listener instead of an id. Both
        // progressView and listener are called without a null check, so they must be non-null. p2
        // and the dialog position are both 4.
        HttpLauncher.execute(new ResumeListRequest(new SubApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> requestExtras) {
                int size = LList.getCount(requestExtras.value.resumeList);

                if (size > 0) {
                    AnalyticsTracker.create().setAction("choose-resume-send")
                            .put("p", String.valueOf(size))
                            .put("p2", "4")
                            .send();
                }

                // One resume is delivered without a dialog, and the return skips the code below.
                // If that single element is null, control falls through to the else and the
                // listener gets null, the same as for an empty list.
                if (size == 1) {
                    ServerResumeBean resumeBean = LList.getElement(requestExtras.value.resumeList, 0);
                    if (null != resumeBean) {
                        listener.onItemClickListener(resumeBean);
                        return;
                    }
                }

                // Trace: size 3 opens the dialog, while size 0 reaches the else and reports null.
                if (size > 1) {
                    ResumeChooseDialog dialog = new ResumeChooseDialog(activity);
                    dialog.setResumeList(requestExtras.value.resumeList);
                    dialog.setPosition(4);
                    dialog.show(listener);
                } else {
                    listener.onItemClickListener(null);
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                progressView.dismissProgressDialog();
            }
        }));
    }

    /**
     * Receives the chosen id as text from chooseResumeId.
     */
    public interface OnResumeIdListener {
        void onResumeIdSelected(String resumeId);
    }

    /**
     * Receives the id as a long from chooseResumeForDialog, or 0 when the list was empty.
     */
    public interface OnResumeChosenListener {
        void onClickDialogListener(long resumeId);
    }
}
