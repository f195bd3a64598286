/*
 * Drives the resume diagnosis result screen: it loads the diagnosis list and the resume detail,
 * then turns a tapped diagnosis into a navigation target. loadDiagnosis first runs a LoginHelper
 * and, on success, calls loadDiagnosisData. That method builds the diagnosis list from the
 * logged-in user, then calls loadResumeInfo to publish the work, project and education lists.
 * showDiagnoseTarget maps a diagnosis code to an action number and looks the matching entry up in
 * resumeInfoLiveData. The lookups therefore find something only after loadResumeInfo has set a
 * value.
 */
package com.mitera.bradelia.module.resume.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.model.DiagnoseResultData;
import com.mitera.bradelia.module.resume.model.DiagnoseResultLauncher;
import com.mitera.bradelia.module.resume.model.ResumeInfo;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.bean.ResumeDiagnoseBean;

public class DiagnoseResultViewModel extends BaseViewModel {
    public MutableLiveData<DiagnoseResultData> diagnosisLiveData = new MutableLiveData<>();
    public MutableLiveData<ResumeInfo> resumeInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<DiagnoseResultLauncher> targetLiveData = new MutableLiveData<>();

    /**
     * One helper per ViewModel; loadDiagnosis replaces its callback each time it is called.
     */
    private LoginHelper loader = new LoginHelper();

    public static DiagnoseResultViewModel getInstance(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(DiagnoseResultViewModel.class);
    }

    public DiagnoseResultViewModel(Application application) {
        super(application);
    }

    /**
     * 加载诊断主结果
     */
    public void loadDiagnosis() {
        showProgress("");
        // On failure only the helper's message is shown and no diagnosis data is built; progress
        // is hidden in onFinish either way.
        loader.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String message) {
                if (success) {
                    loadDiagnosisData();
                } else {
                    ToastUtils.showText(message);
                }
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
        // The callback must be set before this call, since the results come back through it.
        loader.builder();
    }

    /**
     * 加载诊断结果
     */
    public void loadDiagnosisData() {
        // Reads the cached logged-in user rather than making a request, so the data is only as
        // fresh as that user object.
        UserBean userBean = UserManager.getLoginUser();
        DiagnoseResultData resultData = new DiagnoseResultData();

        if (userBean != null && userBean.geekInfo != null && userBean.geekInfo.garbageResume != null) {
            resultData.diagnoses = userBean.geekInfo.garbageResume.resumeDiagnosis;
        }
        if (userBean != null && userBean.geekInfo != null && userBean.geekInfo.lackWorkExp != null) {
            resultData.lackWorkExp = userBean.geekInfo.lackWorkExp;
        }

        // The list is cleared before filling it, so items holds exactly the diagnoses plus at most
        // one extra entry.
        resultData.items.clear();

        if (!LList.isEmpty(resultData.diagnoses)) {
            resultData.items.addAll(resultData.diagnoses);
        }

        // When there is a lack-of-work-experience message, a synthetic entry with code 1024 is
        // appended. It carries only the first message, so two messages yield one entry with the
        // first text.
        if (!LList.isEmpty(resultData.lackWorkExp.message)) {
            ResumeDiagnoseBean lackWorkExp = new ResumeDiagnoseBean();
            lackWorkExp.code = 1024;
            lackWorkExp.text = resultData.lackWorkExp.message.get(0);
            lackWorkExp.lackWorkExpCode = resultData.lackWorkExp.code;
            lackWorkExp.codeName = "";
            resultData.items.add(lackWorkExp);
        }

        // setValue publishes synchronously, which LiveData only permits on the main thread.
        diagnosisLiveData.setValue(resultData);

        // 加载出诊断数据之后再去获取用户详细信息
        loadResumeInfo();
    }

    /**
     * 加载用户简历详细内容
     */
    public void loadResumeInfo() {
        ResumeInfo resumeInfo = new ResumeInfo();
        UserBean userBean = UserManager.getLoginUser();

        // With no user or geek info, nothing is published, and resumeInfoLiveData keeps its
        // previous value.
        if (userBean == null || userBean.geekInfo == null) {
            return;
        }

        if (userBean.geekInfo.garbageResume != null) {
            resumeInfo.diagnoses = userBean.geekInfo.garbageResume.resumeDiagnosis;
        }
        resumeInfo.lackWorkExp = userBean.geekInfo.lackWorkExp;
        // Reads the login user a second time rather than reusing userBean.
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
    public void showDiagnoseTarget(ResumeDiagnoseBean resumeDiagnoseBean) {
        // Codes map to actions as 11→1, 13→2, 20→3, 200→7, 30→5, 40→6 and 1024→4. For example,
        // code 30 with id 8 gives action 5 with the project whose projectId is 8. Any other code
        // still publishes a launcher, with its action left at the default.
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
     * Returns an empty string when resume info has not been loaded. It returns null when the
     * loaded advantageTitle is null.
     */
    private String getAdvantageTitle() {
        ResumeInfo data = resumeInfoLiveData.getValue();
        return data != null ? data.advantageTitle : "";
    }

    /**
     * Returns the first work entry whose updateId matches, or null when resume info is absent or
     * nothing matches.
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
     * Matches on projectId, not updateId, and returns null when nothing matches.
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
}
