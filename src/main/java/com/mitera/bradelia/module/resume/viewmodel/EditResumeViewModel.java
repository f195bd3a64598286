/*
 * Backs the resume editing list. It filters the editable entries down to those the server marked
 * as needing work, records which kinds were shown, and publishes the filtered list. It also loads
 * diagnoses and resume detail, and maps diagnosis codes both to navigation actions and to
 * statistics codes. hasGarbageContent decides whether the navigation card shows, from the user
 * flags, diagnosisLiveData and resumeListLiveData. For its full answer, loadDiagnosis and
 * showEditableItems need to have published first. Unlike the diagnosis screen's loadDiagnosis,
 * this one does not chain to loadResumeInfo. Callers must invoke loadResumeInfo themselves before
 * showDiagnosisTarget can find any entries.
 */
package com.mitera.bradelia.module.resume.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.entity.edit.BaseResumeEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeAdvantageEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeBasicInfoEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeEducationExpEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeProjectExpEditBean;
import com.mitera.bradelia.module.resume.entity.edit.ResumeWorkExpEditBean;
import com.mitera.bradelia.module.resume.model.DiagnoseResultData;
import com.mitera.bradelia.module.resume.model.DiagnoseResultLauncher;
import com.mitera.bradelia.module.resume.model.ResumeInfo;
import com.mitera.bradelia.module.resume.model.ResumeListState;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.melrotor.lib.tlog.TLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ResumeDiagnoseBean;

/**
 * 简历列表ViewModel
 */
public class EditResumeViewModel extends BaseViewModel {
    /**
     * Holds only the flagged entries, or null when none are flagged; hasGarbageContent counts a
     * non-empty list as content to show.
     */
    public MutableLiveData<ResumeListState> resumeListLiveData = new MutableLiveData<>();

    public MutableLiveData<DiagnoseResultData> diagnosisLiveData = new MutableLiveData<>();
    public MutableLiveData<ResumeInfo> resumeInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<DiagnoseResultLauncher> targetLiveData = new MutableLiveData<>();

    public EditResumeViewModel(Application application) {
        super(application);
    }

    /**
     * Scoped to the activity, so every fragment in it shares these LiveData values.
     */
    public static EditResumeViewModel getInstance(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(EditResumeViewModel.class);
    }

    /**
     * 设置可编辑的简历条目
     */
    public void showEditableItems(List<BaseResumeEditBean> editableItems) {
        // An empty or null input returns early without touching resumeListLiveData, so an earlier
        // list stays published.
        if (LList.isEmpty(editableItems)) {
            return;
        }

        List<BaseResumeEditBean> result = new ArrayList<>();
        List<Integer> garbageTypes = new ArrayList<>();

        for (BaseResumeEditBean bean : editableItems) {
            // Each view type is kept only when its entry is flagged: 1 basic info, 2 advantage, 5
            // work, 6 project and 7 education. Other view types are dropped.
            if (bean.viewType == 1) {
                if (bean instanceof ResumeBasicInfoEditBean && isBasicInfoGarbage((ResumeBasicInfoEditBean) bean)) {
                    // Basic info is kept in the list but adds no type to the reported statistics.
                    result.add(bean);
                }
            } else if (bean.viewType == 2) {
                if (bean instanceof ResumeAdvantageEditBean && isAdvantageGarbage((ResumeAdvantageEditBean) bean)) {
                    result.add(bean);
                    garbageTypes.add(1);
                }
            } else if (bean.viewType == 5) {
                if (bean instanceof ResumeWorkExpEditBean && isWorkExpGarbage((ResumeWorkExpEditBean) bean)) {
                    result.add(bean);
                    garbageTypes.add(2);
                }
            } else if (bean.viewType == 6) {
                if (bean instanceof ResumeProjectExpEditBean && isProjectExpGarbage((ResumeProjectExpEditBean) bean)) {
                    result.add(bean);
                    garbageTypes.add(3);
                }
            } else if (bean.viewType == 7) {
                if (bean instanceof ResumeEducationExpEditBean && isEduExpGarbage((ResumeEducationExpEditBean) bean)) {
                    result.add(bean);
                    garbageTypes.add(4);
                }
            }
        }

        // 埋点
        // 数组去重
        if (!LList.isEmpty(garbageTypes)) {
            // Duplicates are removed so that several flagged work entries report type 2 once. For
            // example, [2, 2, 3] becomes the set {2, 3}, in the set's iteration order.
            HashSet<Integer> noRepTypes = new HashSet<>(garbageTypes);
            garbageTypes.clear();
            garbageTypes.addAll(noRepTypes);
            StringBuilder builder = new StringBuilder();
            for (Integer garbageType : garbageTypes) {
                builder.append(",");
                builder.append(garbageType);
            }
            // The builder is never empty here because garbageTypes has at least one entry;
            // deleteCharAt removes the leading comma.
            if (!TextUtils.isEmpty(builder)) {
                builder.deleteCharAt(0);
                // p3 is worked out before resumeListLiveData is updated below, so
                // hasGarbageContent sees the list from the previous call.
                AnalyticsTracker.create().setAction("system-newguide-garbage-show")
                        .put("p2", builder.toString())
                        .put("p3", hasGarbageContent() ? "1" : "2")
                        .send();
                TLog.verbose("zl_log", "曝光的黄条类型=%s, 导航卡片是否显示=%s",
                        builder.toString(), !hasGarbageContent() ? "2" : "1");
            }
        }

        if (!LList.isEmpty(result)) {
            ResumeListState resumeListState = new ResumeListState(result);
            resumeListLiveData.setValue(resumeListState);
        } else {
            // Publishing null, rather than an empty state, tells observers that nothing is
            // flagged.
            resumeListLiveData.setValue(null);
        }
    }

    /**
     * 加载诊断结果
     */
    public void loadDiagnosis() {
        // Reads the cached login user; diagnoses are copied only when the nested resumeDiagnosis
        // list itself is non-null.
        UserBean userBean = UserManager.getLoginUser();
        DiagnoseResultData resultData = new DiagnoseResultData();

        if (userBean != null && userBean.geekInfo != null && userBean.geekInfo.garbageResume != null
                && userBean.geekInfo.garbageResume.resumeDiagnosis != null) {
            resultData.diagnoses = userBean.geekInfo.garbageResume.resumeDiagnosis;
        }
        if (userBean != null && userBean.geekInfo != null && userBean.geekInfo.lackWorkExp != null) {
            resultData.lackWorkExp = userBean.geekInfo.lackWorkExp;
        }

        resultData.items.clear();

        // Added without an emptiness check, unlike the other ViewModel, so this relies on
        // diagnoses holding a list.
        resultData.items.addAll(resultData.diagnoses);

        // Appends one synthetic entry with code 1024, carrying only the first
        // lack-of-work-experience message.
        if (!LList.isEmpty(resultData.lackWorkExp.message)) {
            ResumeDiagnoseBean lackWorkExp = new ResumeDiagnoseBean();
            lackWorkExp.code = 1024;
            lackWorkExp.text = resultData.lackWorkExp.message.get(0);
            lackWorkExp.lackWorkExpCode = resultData.lackWorkExp.code;
            lackWorkExp.codeName = "";
            resultData.items.add(lackWorkExp);
        }

        // Published with setValue, so this must run on the main thread; hasGarbageContent reads
        // this value.
        diagnosisLiveData.setValue(resultData);
    }

    /**
     * 加载用户简历详细内容
     */
    public void loadResumeInfo() {
        ResumeInfo resumeInfo = new ResumeInfo();
        UserBean userBean = UserManager.getLoginUser();

        // When there is no user or geek info, nothing is published and the lookups in
        // showDiagnosisTarget keep using the previous value.
        if (userBean == null || userBean.geekInfo == null) {
            return;
        }

        if (userBean.geekInfo.garbageResume != null) {
            resumeInfo.diagnoses = userBean.geekInfo.garbageResume.resumeDiagnosis;
        }
        resumeInfo.lackWorkExp = userBean.geekInfo.lackWorkExp;
        resumeInfo.user = UserManager.getLoginUser();
        resumeInfo.advantageTitle = userBean.geekInfo.advantageTitle;

        resumeInfo.workList = userBean.geekInfo.workList;
        resumeInfo.projectList = userBean.geekInfo.projectList;
        resumeInfo.eduList = userBean.geekInfo.eduList;

        // 通知简历信息加载完成
        resumeInfoLiveData.setValue(resumeInfo);
    }

    /**
     * 根据诊断项代码生成对应的跳转目标
     */
    public void showDiagnosisTarget(ResumeDiagnoseBean resumeDiagnoseBean) {
        // Uses the same code-to-action table as the diagnosis screen: 11→1, 13→2, 20→3, 200→7,
        // 30→5, 40→6 and 1024→4. The entry lookups depend on loadResumeInfo having run.
        DiagnoseResultLauncher diagnoseResultLauncher = new DiagnoseResultLauncher();
        if (resumeDiagnoseBean.code == 11) {
            diagnoseResultLauncher.action = 1;
        } else if (resumeDiagnoseBean.code == 13) {
            diagnoseResultLauncher.action = 2;
            diagnoseResultLauncher.text = getAdvantageTitle();
        } else if (resumeDiagnoseBean.code == 20) {
            diagnoseResultLauncher.action = 3;
            diagnoseResultLauncher.workBean = findWorkExp(resumeDiagnoseBean.id);
        } else if (resumeDiagnoseBean.code == 200) {
            diagnoseResultLauncher.action = 7;
            diagnoseResultLauncher.workBean = findWorkExp(resumeDiagnoseBean.id);
        } else if (resumeDiagnoseBean.code == 30) {
            diagnoseResultLauncher.action = 5;
            diagnoseResultLauncher.projectBean = findProjectExp(resumeDiagnoseBean.id);
        } else if (resumeDiagnoseBean.code == 40) {
            diagnoseResultLauncher.action = 6;
            diagnoseResultLauncher.eduBean = findEduExp(resumeDiagnoseBean.id);
        } else if (resumeDiagnoseBean.code == 1024) {
            diagnoseResultLauncher.action = 4;
        }
        targetLiveData.setValue(diagnoseResultLauncher);
    }

    /**
     * 将诊断项代码转换为以逗号分隔的统计类型
     */
    public String buildCodeString(List<ResumeDiagnoseBean> resumeDiagnoseBeans) {
        // Statistics codes differ from the action numbers: 11→1, 13→2, 40→3, 20→4, 30→5, 1024→6
        // and 200→7. For example, codes [11, 40, 99] build ",1,3", which returns as "1,3"; the
        // unknown 99 and any null beans are skipped.
        if (!LList.isEmpty(resumeDiagnoseBeans)) {
            StringBuilder codeBuilder = new StringBuilder();
            for (ResumeDiagnoseBean bean : resumeDiagnoseBeans) {
                if (bean == null) {
                    continue;
                }
                if (bean.code == 11) {
                    codeBuilder.append(",");
                    codeBuilder.append("1");
                } else if (bean.code == 13) {
                    codeBuilder.append(",");
                    codeBuilder.append("2");
                } else if (bean.code == 20) {
                    codeBuilder.append(",");
                    codeBuilder.append("4");
                } else if (bean.code == 30) {
                    codeBuilder.append(",");
                    codeBuilder.append("5");
                } else if (bean.code == 40) {
                    codeBuilder.append(",");
                    codeBuilder.append("3");
                } else if (bean.code == 1024) {
                    codeBuilder.append(",");
                    codeBuilder.append("6");
                } else if (bean.code == 200) {
                    codeBuilder.append(",");
                    codeBuilder.append("7");
                }
            }
            if (!TextUtils.isEmpty(codeBuilder.toString())) {
                return codeBuilder.deleteCharAt(0).toString();
            }
        }
        // Reached for a null or empty list, or when no bean has a known code.
        return "";
    }

    /**
     * 判断是否应该显示简历导航卡片
     */
    public boolean hasGarbageContent() {
        // The answer depends on the current diagnosisLiveData and resumeListLiveData values, so it
        // changes with the order in which loadDiagnosis and showEditableItems have run.
        UserBean userBean = UserManager.getLoginUser();
        DiagnoseResultData resultData = diagnosisLiveData.getValue();
        if (userBean == null || userBean.geekInfo == null) {
            return false;
        }

        // A resumeStatus of 1 hides the card regardless of any other flag.
        if (userBean.geekInfo.resumeStatus == 1) {
            return false;
        }

        // With showGarbageSuggest set, any loaded diagnosis item hides the card. For example, one
        // diagnosis item gives false here, even when the resume is marked as garbage.
        if (userBean.geekInfo.showGarbageSuggest) {
            if (resultData != null && !LList.isEmpty(resultData.items)){
                return false;
            }
        }
        // Otherwise the card shows when the server marks the resume as garbage or its status is 2,
        // or when showEditableItems has published a non-empty list.
        return (userBean.geekInfo.garbageResume != null
                && (userBean.geekInfo.garbageResume.isGabageResume() ||  userBean.geekInfo.garbageResume.status == 2))
                || (resumeListLiveData.getValue() != null && !LList.isEmpty(resumeListLiveData.getValue().items));
    }

    /**
     * Reads resumeInfoLiveData, so it returns an empty string when resume info has not been
     * loaded.
     */
    private String getAdvantageTitle() {
        ResumeInfo data = resumeInfoLiveData.getValue();
        return data != null ? data.advantageTitle : "";
    }

    /**
     * Returns the first work entry whose updateId equals id; the result is null when nothing
     * matches.
     */
    private WorkBean findWorkExp(long id) {
        ResumeInfo data = resumeInfoLiveData.getValue();
        if (data != null && !LList.isEmpty(data.workList)) {
            for (WorkBean workBean : data.workList) {
                if (workBean.updateId == id) {
                    return workBean;
                }
            }
        }
        return null;
    }

    /**
     * Matches projects on projectId, not updateId.
     */
    private ProjectBean findProjectExp(long id) {
        ResumeInfo data = resumeInfoLiveData.getValue();
        if (data != null && !LList.isEmpty(data.projectList)) {
            for (ProjectBean projectBean : data.projectList) {
                if (projectBean.projectId == id) {
                    return projectBean;
                }
            }
        }
        return null;
    }

    /**
     * Matches education entries on updateId; the result is null when nothing matches.
     */
    private EduBean findEduExp(long id) {
        ResumeInfo data = resumeInfoLiveData.getValue();
        if (data != null && !LList.isEmpty(data.eduList)) {
            for (EduBean eduBean : data.eduList) {
                if (eduBean.updateId == id) {
                    return eduBean;
                }
            }
        }
        return null;
    }


    /**
     * Ignores its argument and reads the login user. It is true only when both the geekName and
     * userDesc entries exist and each has at least one message.
     */
    private boolean isBasicInfoGarbage(ResumeBasicInfoEditBean bean) {
        return UserManager.getLoginUser() != null && UserManager.getLoginUser().geekInfo != null
                && UserManager.getLoginUser().geekInfo.garbageResume != null
                && UserManager.getLoginUser().geekInfo.garbageResume.geekName != null
                && !LList.isEmpty(UserManager.getLoginUser().geekInfo.garbageResume.geekName.message)
                && UserManager.getLoginUser().geekInfo.garbageResume.userDesc != null
                && !LList.isEmpty(UserManager.getLoginUser().geekInfo.garbageResume.userDesc.message);
    }

    /**
     * Unlike basic info, this checks only that userDesc exists, not that it has messages; it reads
     * the user held by the bean.
     */
    private boolean isAdvantageGarbage(ResumeAdvantageEditBean bean) {
        return bean.userBean != null && bean.userBean.geekInfo != null
                && bean.userBean.geekInfo.garbageResume != null
                && bean.userBean.geekInfo.garbageResume.userDesc != null;
    }

    /**
     * Flagged only when this work entry's updateId appears in the server's workExp list.
     */
    private boolean isWorkExpGarbage(ResumeWorkExpEditBean bean) {
        return bean.workBean != null
                && bean.mUserInfo != null
                && bean.mUserInfo.garbageResume != null
                && bean.mUserInfo.garbageResume.workExp != null
                && containsId(bean.workBean.updateId, bean.mUserInfo.garbageResume.workExp);
    }

    /**
     * Project entries are matched by projectId against the projectExp list.
     */
    private boolean isProjectExpGarbage(ResumeProjectExpEditBean bean) {
        return bean.projectBean != null
                && bean.mGeekInfo != null
                && bean.mGeekInfo.garbageResume != null
                && bean.mGeekInfo.garbageResume.projectExp != null
                && containsId(bean.projectBean.projectId, bean.mGeekInfo.garbageResume.projectExp);
    }

    /**
     * Education entries are matched by updateId against the eduExp list.
     */
    private boolean isEduExpGarbage(ResumeEducationExpEditBean bean) {
        return bean.eduBean != null
                && bean.geekInfoBean != null
                && bean.geekInfoBean.garbageResume != null
                && bean.geekInfoBean.garbageResume.eduExp != null
                && containsId(bean.eduBean.updateId, bean.geekInfoBean.garbageResume.eduExp);
    }

    /**
     * Linear scan that skips null entries and stops at the first matching id; an empty list gives
     * false.
     */
    private static boolean containsId(long updateId, List<GarbageResumeBean.ArrayMessage> garbageList) {
        for (GarbageResumeBean.ArrayMessage message : garbageList) {
            if (message == null) {
                continue;
            }
            if (updateId == message.id) {
                return true;
            }
        }
        return false;
    }
}
