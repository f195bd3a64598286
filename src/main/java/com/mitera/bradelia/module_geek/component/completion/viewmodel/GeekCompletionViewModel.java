/*
 * Holds the network calls for every step of the profile-completion wizard and reports their
 * outcome through public LiveData fields. Each method builds one request whose callback follows
 * the same pattern: onStart sets a loading field to "", onComplete sets it back to null, success
 * posts a result, and failure posts an HttpError. Fields are grouped per step, but some groups are
 * shared: submitWorkDate and saveWork use workLoading and workError; submit and saveCompletion use
 * loading and error; saveEdu and submitExpect use loadingLiveData and errorLiveData. Because
 * obtain scopes the instance to the activity, every fragment of the wizard sees the same fields.
 */
package com.mitera.bradelia.module_geek.component.completion.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.viewmodel.BaseViewModel;

import net.bradelia.api.AiAdvantageRequest;
import net.bradelia.api.AiAdvantageResponse;
import net.bradelia.api.EduExpUpdateRequest;
import net.bradelia.api.EduExpUpdateResponse;
import net.bradelia.api.GeekBasicInfoCreateRequest;
import net.bradelia.api.GetGeekWorkExpRecommendPositionRequest;
import net.bradelia.api.GetGeekWorkExpRecommendPositionResponse;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.bean.geek.AiAdvantageTip;
import net.bradelia.api.bean.geek.AiAdvantageTips;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.WorkExpSaveRequest;
import net.bradelia.api.WorkExpSaveResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善信息向导各步骤共用（按宿主 Activity 取同一实例）：提交各步填写的内容，结果与加载状态以 LiveData 给出
 */
public class GeekCompletionViewModel extends BaseViewModel {

    /**
     * Basic-info group; loading and error are also the channels for saveCompletion, which posts
     * its result to saveSuccess.
     */
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public final MutableLiveData<String> loading = new MutableLiveData<>();
    public final MutableLiveData<HttpError> error = new MutableLiveData<>();

    /**
     * Identity step group, filled only by submitIdentity.
     */
    public final MutableLiveData<Boolean> identitySaveResult = new MutableLiveData<>();
    public final MutableLiveData<String> identityLoading = new MutableLiveData<>();
    public final MutableLiveData<HttpError> identityError = new MutableLiveData<>();

    /**
     * Education group; loadingLiveData and errorLiveData are also used by submitExpect.
     */
    public final MutableLiveData<EduExpUpdateResponse> eduUpdateLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<HttpError> errorLiveData = new MutableLiveData<>();

    /**
     * Expectation group for saveExpect; it receives the ServerExpectBean from the reply.
     */
    public final MutableLiveData<ServerExpectBean> expectSaveResult = new MutableLiveData<>();
    public final MutableLiveData<String> expectLoading = new MutableLiveData<>();
    public final MutableLiveData<HttpError> expectError = new MutableLiveData<>();

    /**
     * Result of submitExpect; its loading and error go to loadingLiveData and errorLiveData.
     */
    public final MutableLiveData<ServerExpectBean> expectLiveData = new MutableLiveData<>();

    /**
     * workDateSaveResult is only ever set to true, since submitWorkDate's failure posts to
     * workError alone. Because workLoading and workError are shared by submitWorkDate and
     * saveWork, observers cannot tell from them which request is running or failed.
     */
    public final MutableLiveData<Boolean> workDateSaveResult = new MutableLiveData<>();
    public final MutableLiveData<WorkExpSaveResponse> workSaveResult = new MutableLiveData<>();
    public final MutableLiveData<String> workLoading = new MutableLiveData<>();
    public final MutableLiveData<HttpError> workError = new MutableLiveData<>();

    /**
     * Set only on success and may be set to null when the reply has no body; a failure posts
     * nothing.
     */
    public final MutableLiveData<List<LevelBean>> recommendations = new MutableLiveData<>();

    /**
     * On success it always gets a list, possibly empty; a failure posts nothing.
     */
    public final MutableLiveData<List<String>> nlpWords = new MutableLiveData<>();

    /**
     * Worker advantage group, filled by saveAdvantage through sendAdvantage.
     */
    public final MutableLiveData<Boolean> advantageSaveResult = new MutableLiveData<>();
    public final MutableLiveData<String> advantageLoading = new MutableLiveData<>();
    public final MutableLiveData<HttpError> advantageError = new MutableLiveData<>();

    public final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

    public GeekCompletionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Keyed on the activity, so every fragment of the wizard gets the same instance and the same
     * LiveData values survive from one step to the next.
     */
    public static GeekCompletionViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(GeekCompletionViewModel.class);
    }

    /**
     * 每步进入时清掉上一步留下的错误（保存结果不清：观察者按 Boolean 取值）
     */
    public void init() {
        // Only the basic-info error is reset; identityError, workError, errorLiveData, expectError
        // and advantageError keep their last value.
        error.setValue(null);
    }

    /**
     * 基本信息：姓名、性别、出生年月
     */
    public void submit(GeekCompletionStorageBean storage) {
        GeekBasicInfoCreateRequest request = new GeekBasicInfoCreateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                // Any non-null value marks the request as running; onComplete sets it back to
                // null.
                loading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                saveResult.setValue(true);
            }

            @Override
            public void onComplete() {
                loading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                // setValue notifies active observers at once, so error observers run before
                // saveResult observers see false.
                error.setValue(reason);
                saveResult.setValue(false);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("name", storage.name);
        params.put("gender", String.valueOf(storage.gender));
        params.put("birthday", storage.birthday);
        // Replaces the request's extra_map with a new map, whereas submitIdentity and the other
        // base-info calls put into the map the request already holds.
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    /**
     * 身份与求职状态：freshGraduate（0 职场人，3 在校生）、applyStatus
     */
    public void submitIdentity(GeekCompletionStorageBean storage) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                identityLoading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> data) {
                identitySaveResult.setValue(true);
            }

            @Override
            public void onComplete() {
                identityLoading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                identityError.setValue(reason);
                identitySaveResult.setValue(false);
            }
        });
        // Only these two params are added, so the other base-info fields are not sent by this
        // call.
        request.extra_map.put("freshGraduate", String.valueOf(storage.freshGraduate));
        request.extra_map.put("applyStatus", String.valueOf(storage.applyStatus));
        HttpLauncher.execute(request);
    }

    /**
     * 职场人的参加工作时间：与身份一起写入 workDate8
     */
    public void submitWorkDate(GeekCompletionStorageBean storage) {
        // Same request class as submitIdentity but reports into the work group; failure does not
        // set workDateSaveResult to false.
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                workLoading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> data) {
                workDateSaveResult.setValue(true);
            }

            @Override
            public void onComplete() {
                workLoading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                workError.setValue(reason);
            }
        });
        request.extra_map.put("freshGraduate", String.valueOf(storage.freshGraduate));
        // freshGraduate is sent again with the work date; both go through String.valueOf.
        request.extra_map.put("workDate8", String.valueOf(storage.workDate8));
        HttpLauncher.execute(request);
    }

    /**
     * 工作经历：公司、职位、起止时间与标签（已有 workId 时为修改），与简历的工作经历页同一接口
     */
    public void saveWork(GeekCompletionStorageBean storage) {
        WorkExpSaveRequest request = new WorkExpSaveRequest(new ApiRequestCallback<WorkExpSaveResponse>() {
            @Override
            public void onStart() {
                workLoading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<WorkExpSaveResponse> data) {
                // Posts the whole reply object, which the observer gets as null if the reply has
                // no body.
                workSaveResult.setValue(data.value);
            }

            @Override
            public void onComplete() {
                workLoading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                workError.setValue(reason);
            }
        });
        // storage.workStorageBean must not be null, or the next line throws a
        // NullPointerException.
        GeekCompletionStorageBean.WorkStorageBean work = storage.workStorageBean;
        Map<String, String> params = new HashMap<>();
        params.put("workId", String.valueOf(work.workId));
        // Null text fields become "" so the map holds no nulls, while numeric fields go through
        // String.valueOf, e.g. an int 5 is sent as "5".
        params.put("company", work.comName == null ? "" : work.comName);
        params.put("positionName", work.jobClassName == null ? "" : work.jobClassName);
        params.put("positionClassIndex", String.valueOf(work.jobClassIndex));
        params.put("startDate", String.valueOf(work.startDate));
        params.put("endDate", String.valueOf(work.endDate));
        params.put("responsibility", work.workResponsibility == null ? "" : work.workResponsibility);
        params.put("workEmphasis", work.workSkills == null ? "" : work.workSkills);
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    /**
     * 按已填的工作经历推荐的期望职位（职场人选期望职位一步）
     */
    public void loadRecommendations() {
        GetGeekWorkExpRecommendPositionRequest request = new GetGeekWorkExpRecommendPositionRequest(new ApiRequestCallback<GetGeekWorkExpRecommendPositionResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetGeekWorkExpRecommendPositionResponse> data) {
                // Posts null rather than an empty list when the reply body is missing.
                recommendations.setValue(data.value == null ? null : data.value.recommendPositions);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError reason) {
            }
        });
        request.type = "0";
        HttpLauncher.execute(request);
    }

    /**
     * 个人优势一步的推荐词：智能优势填写的各组选项（AiAdvantageRequest）的文字
     */
    public void loadNlpWords() {
        AiAdvantageRequest request = new AiAdvantageRequest(new ApiRequestCallback<AiAdvantageResponse>() {
            @Override
            public void onSuccess(RequestExtras<AiAdvantageResponse> data) {
                // Flattens every group's tips in order, skipping null groups, groups without tips,
                // null tips and empty labels; duplicates are kept. For example, groups [[A, ""],
                // null, [B]] yield [A, B].
                List<String> words = new ArrayList<>();
                if (data.value != null && data.value.result != null) {
                    for (AiAdvantageTips group : data.value.result) {
                        if (group == null || group.tips == null) continue;
                        for (AiAdvantageTip tip : group.tips) {
                            if (tip != null && !LText.empty(tip.label)) {
                                words.add(tip.label);
                            }
                        }
                    }
                }
                // Set even when nothing was found, so observers get an empty list instead of no
                // update.
                nlpWords.setValue(words);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError reason) {
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * 职场人的个人优势：写入基本信息的 userDescription（与简历的个人优势同一字段），结果交给 advantageSaveResult
     */
    public void saveAdvantage(GeekCompletionStorageBean storage) {
        sendAdvantage(storage, advantageSaveResult, advantageLoading, advantageError);
    }

    /**
     * [学生]个人优势，补全的最后一次保存；结果交给 saveSuccess
     */
    public void saveCompletion(GeekCompletionStorageBean storage) {
        sendAdvantage(storage, saveSuccess, loading, error);
    }

    /**
     * Shared by saveAdvantage and saveCompletion; the caller picks which result, loading and error
     * fields the reply goes to, so the same server field is written by both wizard branches.
     */
    private void sendAdvantage(GeekCompletionStorageBean storage, MutableLiveData<Boolean> result,
                               MutableLiveData<String> loading, MutableLiveData<HttpError> error) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                loading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> data) {
                // After the server accepts, the cached login user gets the new advantage and is
                // saved again, so screens that read the cached user see it without a reload; this
                // is skipped when there is no user or no geekInfo.
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.geekInfo != null) {
                    user.geekInfo.advantageTitle = storage.advantage;
                    UserManager.saveLoginUser(user);
                }
                // Set only after the cache update, so observers of the result see the updated
                // cached user.
                result.setValue(true);
            }

            @Override
            public void onComplete() {
                loading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                error.setValue(reason);
                // The error is posted before false for the same reason as in submit: error
                // observers run first.
                result.setValue(false);
            }
        });
        // A null advantage is sent as "", which writes an empty userDescription.
        request.extra_map.put("userDescription", storage.advantage == null ? "" : storage.advantage);
        HttpLauncher.execute(request);
    }

    /**
     * 教育经历：学校、学历、专业与在校时间（已有 eduId 时为修改）
     */
    public void saveEdu(GeekCompletionStorageBean storage) {
        EduExpUpdateRequest request = new EduExpUpdateRequest(new ApiRequestCallback<EduExpUpdateResponse>() {
            @Override
            public void onStart() {
                loadingLiveData.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<EduExpUpdateResponse> data) {
                eduUpdateLiveData.setValue(data.value);
            }

            @Override
            public void onComplete() {
                loadingLiveData.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                errorLiveData.setValue(reason);
            }
        });
        // storage.eduStorageBean must not be null; eduType is taken from the top-level draft, not
        // from the education draft.
        GeekCompletionStorageBean.EduStorageBean edu = storage.eduStorageBean;
        Map<String, String> params = new HashMap<>();
        // Text fields fall back to "" and numeric ones go through String.valueOf, as in saveWork.
        params.put("eduId", String.valueOf(edu.eduId));
        params.put("school", edu.school == null ? "" : edu.school);
        params.put("schoolId", String.valueOf(edu.schoolId));
        params.put("degree", String.valueOf(edu.degreeCode));
        params.put("major", edu.majorName == null ? "" : edu.majorName);
        params.put("startDate", String.valueOf(edu.startDate));
        params.put("endDate", String.valueOf(edu.endDate));
        params.put("eduType", String.valueOf(storage.eduType));
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    /**
     * 求职期望：职位、城市与薪资范围（已有 expectId 时为修改）；答复中的期望交给 expectSaveResult
     */
    public void saveExpect(GeekCompletionStorageBean storage) {
        sendExpect(storage.expectStorageBean, expectSaveResult, expectLoading, expectError);
    }

    /**
     * [学生]求职期望：职位、城市与薪资范围取自学生的期望草稿；答复中的期望交给 expectLiveData
     */
    public void submitExpect(GeekCompletionStorageBean storage) {
        sendExpect(storage.expectStorageStudentBean, expectLiveData, loadingLiveData, errorLiveData);
    }

    /**
     * Shared by saveExpect and submitExpect, which differ only in the draft they pass and the
     * LiveData fields they fill; failure posts only the error and leaves the result unchanged.
     */
    private void sendExpect(GeekCompletionStorageBean.ExpectStorageBean expect, MutableLiveData<ServerExpectBean> result,
                            MutableLiveData<String> loading, MutableLiveData<HttpError> error) {
        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                loading.setValue("");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> data) {
                // Posts only the expectInfo part of the reply.
                result.setValue(data.value.expectInfo);
            }

            @Override
            public void onComplete() {
                loading.setValue(null);
            }

            @Override
            public void onFailed(HttpError reason) {
                error.setValue(reason);
            }
        });
        // All five values are sent as strings built with String.valueOf from the given draft.
        request.extra_map.put("expectId", String.valueOf(expect.expectId));
        request.extra_map.put("position", String.valueOf(expect.jobClassIndex));
        request.extra_map.put("location", String.valueOf(expect.cityCode));
        request.extra_map.put("lowSalary", String.valueOf(expect.lowSalary));
        request.extra_map.put("highSalary", String.valueOf(expect.highSalary));
        HttpLauncher.execute(request);
    }
}
