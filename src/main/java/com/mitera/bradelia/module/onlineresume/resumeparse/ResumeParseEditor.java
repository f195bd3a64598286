/*
 * Drives a step-by-step review of a parsed resume. Each query fetches one parsed item (work,
 * project, education or personal advantage), keeps the response as the current step and hands it
 * to a ResumeParseView. loadDetail starts the walk with all previous-step fields at 0.
 * ignoreDetail, confirmDetail and each save method, after a successful save, send the current
 * step's parser id, type and detail id back so the server returns the next step. The save methods
 * also upsert the saved item into the cached login user through UserManager before moving on. The
 * only shared state is detailResponse, which is replaced only when a query returns a non-null
 * result.
 */
package com.mitera.bradelia.module.onlineresume.resumeparse;

import android.app.Activity;
import android.content.Context;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.EduExpUpdateRequest;
import net.bradelia.api.EduExpUpdateResponse;
import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.GeekUpdateProjectExpRequest;
import net.bradelia.api.GeekUpdateProjectExpResponse;
import net.bradelia.api.ResumeParserQueryDetailRequest;
import net.bradelia.api.ResumeParserQueryDetailResponse;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.WorkExpSaveRequest;
import net.bradelia.api.WorkExpSaveResponse;
import net.bradelia.base.ApiRequestCallback;

public class ResumeParseEditor {

    /**
     * Used only to close the screen when the first load fails.
     */
    private Activity activity;

    private ResumeParseView view;

    /**
     * Last non-null step returned by queryDetail. It stays null until the first query succeeds,
     * and until then every getter below falls back to 0.
     */
    private ResumeParserQueryDetailResponse detailResponse;

    public int getDetailType() {
        // Type code of the current step, or 0 before any step has loaded. getCurrentType computes
        // the same value for the private callers.
        return detailResponse != null ? detailResponse.detailType : 0;
    }

    public ResumeParseEditor(Activity activity, ResumeParseView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadDetail(long parserId){
        // Type, id and status all 0 mark the initial load, which also makes a failed request close
        // the activity.
        queryDetail(parserId, 0, 0, 0);
    }

    /**
     * 忽略，查询下一步骤
     *
     */
    public void ignoreDetail(){
        // Reads parser id, type and detail id from the step currently held, so it should follow a
        // successful load. With no step held, all three are 0 and the request differs from a first
        // load only by status 3.
        queryDetail(getParserIdByType(), getCurrentType(), getDetailId(), 3);
    }

    /**
     * 确认，查询下一步骤
     *
     */
    public void confirmDetail(){
        // Same as ignoreDetail, but reports status 4 for the current row.
        queryDetail(getParserIdByType(), getCurrentType(), getDetailId(), 4);
    }

    private int getCurrentType(){
        return detailResponse != null ? detailResponse.detailType : 0;
    }

    // 类型：1 工作经历，2 项目经验，3 教育经历，4 个人优势
    private long getParserIdByType() {
        // Picks the parser id from the sub-object that matches detailType. A mismatch yields 0:
        // for example, detailType 2 with projExp null, or a type outside 1 to 4.
        if (detailResponse != null) {
            if (detailResponse.detailType == 1 && detailResponse.workExp != null) {
                return detailResponse.workExp.parserId;
            } else if (detailResponse.detailType == 2 && detailResponse.projExp != null) {
                return detailResponse.projExp.parserId;
            } else if (detailResponse.detailType == 3 && detailResponse.eduExp != null) {
                return detailResponse.eduExp.parserId;
            } else if (detailResponse.detailType == 4 && detailResponse.geekDesc != null) {
                return detailResponse.geekDesc.parserId;
            }
        }
        return 0;
    }

    private long getDetailId() {
        // Mirrors getParserIdByType and reads detailId from the same sub-object, so parserId and
        // preId always describe one row of the current step.
        if (detailResponse != null) {
            if (detailResponse.detailType == 1 && detailResponse.workExp != null) {
                return detailResponse.workExp.detailId;
            } else if (detailResponse.detailType == 2 && detailResponse.projExp != null) {
                return detailResponse.projExp.detailId;
            } else if (detailResponse.detailType == 3 && detailResponse.eduExp != null) {
                return detailResponse.eduExp.detailId;
            } else if (detailResponse.detailType == 4 && detailResponse.geekDesc != null) {
                return detailResponse.geekDesc.detailId;
            }
        }
        return 0;
    }

    /**
     * 查询解析下一步详情
     * @param parserId 解析的唯一标识，首次加载时由调用方传入
     * @param preType 客户端当前解析类型，首次传0，其余为 1.工作经历，2.项目经验，3.教育经历，4.个人优势
     * @param preId 客户端当前操作行的 detailId，首次传0
     * @param preStatus 操作状态：0 首次加载，3 忽略，4 确认
     */
    private void queryDetail(long parserId, int preType, long preId, int preStatus) {
        // The callbacks close over preType, so onFailed can tell whether this request was the
        // first load.
        ResumeParserQueryDetailRequest request = new ResumeParserQueryDetailRequest(new ApiRequestCallback<ResumeParserQueryDetailResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u540c\u6b65\u6570\u636e");
            }

            @Override
            public void onSuccess(RequestExtras<ResumeParserQueryDetailResponse> extras) {
                ResumeParserQueryDetailResponse result = extras.value;
                // A null value leaves both the previous step and the view as they were.
                if (result != null) {
                    // Stored before the view is updated, so getDetailType and getRemainingNum
                    // already return the new step's values while the view renders it.
                    ResumeParseEditor.this.detailResponse = result;
                    // The view receives the type code before the full response.
                    view.setDetailType(result.detailType);
                    view.showResumeDetail(result);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());

                // Only a failed first load closes the screen. A failed later step keeps
                // detailResponse, so the current item stays shown and ignore or confirm can resend
                // the same step.
                if(preType == 0){
                    ActivityUtils.finishActivity((Context) activity);
                }
            }
        });
        // All four fields are filled before HttpLauncher.execute sends the request.
        request.parserId = parserId;
        request.preType = preType;
        request.preId = preId;
        request.preStatus = preStatus;
        HttpLauncher.execute(request);
    }

    /**
     * 保存工作经历
     */
    public void saveWorkExp(Map<String, String> extra_map, WorkBean work, boolean isAdd) {
        // The request body comes only from extra_map. work is used only to update the cached login
        // user once the server returns the saved id.
        WorkExpSaveRequest request = new WorkExpSaveRequest(new ApiRequestCallback<WorkExpSaveResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<WorkExpSaveResponse> extras) {
                WorkExpSaveResponse result = extras.value;
                if (result != null) {
                    // The server's workId becomes work.updateId, which is then the key for finding
                    // an existing entry in the cached list.
                    work.updateId = result.workId;
                    UserBean userBest = UserManager.getLoginUser();
                    if (userBest != null && userBest.geekInfo != null) {
                        List<WorkBean> list = userBest.geekInfo.workList;
                        int index = -1;
                        // Linear search by updateId, skipping null entries. For example, with
                        // cached ids [7, 12], a returned id of 12 gives index 1 and that entry is
                        // replaced; a returned id of 15 finds nothing, so work is appended.
                        for (int i = 0; i < list.size(); i++) {
                            WorkBean bean = list.get(i);
                            if (bean != null && bean.updateId == work.updateId) {
                                index = i;
                                break;
                            }
                        }
                        if (index == -1) {
                            userBest.geekInfo.workList.add(work);
                        } else {
                            userBest.geekInfo.workList.set(index, work);
                        }
                        // Persists the changed user so the cached profile includes the saved
                        // experience.
                        UserManager.saveLoginUser(userBest);
                    }
                }
            }

            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u4fdd\u5b58\u5de5\u4f5c\u7ecf\u5386\uff0c\u8bf7\u7a0d\u5019");
            }

            @Override
            public void onSuccess(RequestExtras<WorkExpSaveResponse> extras) {
                // isAdd only chooses the message. It affects neither the request nor the cache
                // upsert, which decides add versus replace by id.
                if (!isAdd) {
                    T.ss("\u66ff\u6362\u6210\u529f");
                } else {
                    T.ss("\u6dfb\u52a0\u6210\u529f");
                }
                // Advances to the next step with status 3 for the current row, using
                // detailResponse, which still holds the step being edited.
                ignoreDetail();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.extra_map = extra_map;
        HttpLauncher.execute(request);
    }

    /**
     * 保存教育经历
     */
    public void saveEduExp(Map<String, String> extra_map, EduBean edu, boolean isAdd) {
        // Same flow as saveWorkExp, except eduId is stored in edu.updateId and matched against
        // eduList.
        EduExpUpdateRequest request = new EduExpUpdateRequest(new ApiRequestCallback<EduExpUpdateResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u4fdd\u5b58\u6559\u80b2\u7ecf\u5386\uff0c\u8bf7\u7a0d\u5019");
            }

            @Override
            public void handleInChildThread(RequestExtras<EduExpUpdateResponse> extras) {
                EduExpUpdateResponse result = extras.value;
                if (result != null) {
                    edu.updateId = result.eduId;
                    UserBean userBest = UserManager.getLoginUser();
                    if (userBest != null && userBest.geekInfo != null) {
                        List<EduBean> list = userBest.geekInfo.eduList;
                        int index = -1;
                        for (int i = 0; i < list.size(); i++) {
                            EduBean bean = list.get(i);
                            if (bean != null && bean.updateId == edu.updateId) {
                                index = i;
                                break;
                            }
                        }
                        if (index == -1) {
                            userBest.geekInfo.eduList.add(edu);
                        } else {
                            userBest.geekInfo.eduList.set(index, edu);
                        }
                        UserManager.saveLoginUser(userBest);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<EduExpUpdateResponse> extras) {
                // The branches are ordered the other way round from the work and project saves,
                // but each value of isAdd maps to the same message string as there.
                if (isAdd) {
                    T.ss("\u6dfb\u52a0\u6210\u529f");
                } else {
                    T.ss("\u66ff\u6362\u6210\u529f");
                }
                ignoreDetail();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = extra_map;
        HttpLauncher.execute(request);
    }

    /**
     * 保存项目经历
     */
    public void saveProjectExp(Map<String, String> extra_map, ProjectBean project, boolean isAdd) {
        // Same flow again, but the server id goes into project.projectId, which is also the key
        // matched in projectList.
        GeekUpdateProjectExpRequest request = new GeekUpdateProjectExpRequest(new ApiRequestCallback<GeekUpdateProjectExpResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateProjectExpResponse> extras) {
                GeekUpdateProjectExpResponse result = extras.value;
                if (result != null) {
                    project.projectId = result.projectId;
                    UserBean userBest = UserManager.getLoginUser();
                    if (userBest != null && userBest.geekInfo != null) {
                        List<ProjectBean> list = userBest.geekInfo.projectList;
                        int index = -1;
                        for (int i = 0; i < list.size(); i++) {
                            ProjectBean bean = list.get(i);
                            if (bean != null && bean.projectId == project.projectId) {
                                index = i;
                                break;
                            }
                        }
                        if (index == -1) {
                            userBest.geekInfo.projectList.add(project);
                        } else {
                            userBest.geekInfo.projectList.set(index, project);
                        }
                        UserManager.saveLoginUser(userBest);
                    }
                }
            }

            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u4fdd\u5b58\u60a8\u7684\u9879\u76ee\u7ecf\u9a8c\uff0c\u8bf7\u7a0d\u5019");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateProjectExpResponse> extras) {
                if (!isAdd) {
                    T.ss("\u66ff\u6362\u6210\u529f");
                } else {
                    T.ss("\u6dfb\u52a0\u6210\u529f");
                }
                ignoreDetail();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = extra_map;
        HttpLauncher.execute(request);
    }

    /**
     * Unlike the other saves, this builds its own extra_map with userDescription and parserId, and
     * takes parserId from the caller rather than from the current step.
     */
    public void saveAdvantageTitle(String advantageTitle, long parserId) {
        Map<String, String> extra_map = new HashMap<>();
        extra_map.put("userDescription", advantageTitle);
        extra_map.put("parserId", String.valueOf(parserId));
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u4e2d");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                // Stores the submitted text in the cached user; the response value is not read.
                UserBean userBest = UserManager.getLoginUser();
                if (userBest != null && userBest.geekInfo != null) {
                    userBest.geekInfo.advantageTitle = advantageTitle;
                    UserManager.saveLoginUser(userBest);
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                // Advances straight to the next step, without the success message the other saves
                // pass to T.ss.
                ignoreDetail();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = extra_map;
        HttpLauncher.execute(request);
    }

    public int getRemainingNum() {
        if(detailResponse == null){
            return 0;
        }
        // Counts the current item as remaining. For example, totalNum 5 and currentNum 2 give 5 -
        // 2 + 1 = 4, and the last item (currentNum equal to totalNum) gives 1.
        return detailResponse.totalNum - detailResponse.currentNum + 1;
    }
}
