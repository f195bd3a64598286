/*
 * Keeps a draft of the user's profile-completion data as one Gson JSON string in the user
 * preferences from SpManager. saveTempToSp writes the draft and getTempFromSp reads it back,
 * returning an empty bean when the value is absent or cannot be parsed. sync, via syncFromLocal,
 * reads the stored draft and overlays fields from the logged-in user, then writes the result back.
 * Any fields the login user does not supply keep their stored draft values.
 */
package com.mitera.bradelia.module_geek.storage;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.interact.Syncable;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

/**
 * 牛人完善信息的临时数据存储
 */
public class GeekTempStorage implements Syncable {

    private static final String LOCAL_DATA_SP_KEY = "GEEK_TEMP_DATA_KEY";

    /**
     * The key joins the constant and the bean class's fully qualified name with "_". Renaming or
     * moving GeekCompletionStorageBean therefore changes the key, and earlier drafts are no longer
     * found.
     */
    private static String getKey() {
        return LOCAL_DATA_SP_KEY + "_" + GeekCompletionStorageBean.class.getName();
    }

    /**
     * 将对象保存到Sp中 JSON数据
     *
     * @param bean 需要保存的对象
     */
    public static void saveTempToSp(GeekCompletionStorageBean bean) {
        try {
            String key = getKey();
            String value = GsonUtils.getGson().toJson(bean);
            SpManager.getInstance().getUserPreferences().edit().putString(key, value).commit();
        } catch (Exception e) {
            L.e("数据解析错误，保存失败");
        }
    }

    /**
     * Never returns null: a missing key gives the default "", which skips parsing, and a parse
     * failure is logged. Both cases fall through to a new empty bean, so callers can write into
     * the nested storage beans directly.
     */
    public static GeekCompletionStorageBean getTempFromSp() {
        GeekCompletionStorageBean bean = null;
        try {
            String json = SpManager.getInstance().getUserPreferences().getString(getKey(), "");
            if (!LText.empty(json)) {
                bean = GsonUtils.getGson().fromJson(json, GeekCompletionStorageBean.class);
            }
        } catch (Exception e) {
            L.e("数据解析错误，读取失败");
        }
        if (bean == null) {
            bean = new GeekCompletionStorageBean();
        }
        return bean;
    }

    /**
     * Read-merge-write: with no logged-in user, the stored draft is saved back unchanged. With a
     * user but no geekInfo, only name, gender and avatar are refreshed.
     */
    private static void syncFromLocal() {
        GeekCompletionStorageBean tempBean = getTempFromSp();
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            tempBean.name = userBean.name;
            tempBean.gender = userBean.gender;
            tempBean.avatarUrl = userBean.avatar;

            if (userBean.geekInfo != null) {
                GeekInfoBean geekInfoBean = userBean.geekInfo;
                tempBean.birthday = geekInfoBean.birthday;
                tempBean.freshGraduate = geekInfoBean.graduate;
                tempBean.applyStatus = geekInfoBean.currentWorkStatus;
                tempBean.workDate8 = geekInfoBean.workDate8;
                tempBean.advantage = geekInfoBean.advantageTitle;
                tempBean.avatarResId = geekInfoBean.headDefaultImageIndex;
                // 工作经历

                WorkBean workBean = LList.getElement(geekInfoBean.workList, 0);
                if (workBean != null) {
                    tempBean.workStorageBean.workId = workBean.updateId;
                    tempBean.workStorageBean.comName = workBean.company;
                    tempBean.workStorageBean.jobClassName = workBean.positionClassName;
                    tempBean.workStorageBean.jobClassIndex = workBean.positionClassIndex;
                    tempBean.workStorageBean.startDate = workBean.startDate;
                    tempBean.workStorageBean.endDate = workBean.endDate;
                    tempBean.workStorageBean.workSkills = workBean.workEmphasis;
                    tempBean.workStorageBean.workResponsibility = workBean.responsibility;
                }
                // 教育经历

                EduBean eduBean = LList.getElement(geekInfoBean.eduList, 0);
                if (eduBean != null) {
                    tempBean.eduType = eduBean.eduType;
                    tempBean.eduStorageBean.eduId = eduBean.updateId;
                    tempBean.eduStorageBean.schoolId = eduBean.schoolId;
                    tempBean.eduStorageBean.school = eduBean.school;
                    tempBean.eduStorageBean.degreeCode = eduBean.degreeIndex;
                    tempBean.eduStorageBean.degreeName = eduBean.degreeName;
                    tempBean.eduStorageBean.majorName = eduBean.major;
                    tempBean.eduStorageBean.startDate = eduBean.startDate;
                    tempBean.eduStorageBean.endDate = eduBean.endDate;
                }
                // 牛人期望
                JobIntentBean expectBean = LList.getElement(geekInfoBean.jobIntentList, 0);
                if (expectBean != null) {
                    tempBean.expectStorageBean.expectId = expectBean.jobIntentId;
                    tempBean.expectStorageBean.jobClassName = expectBean.positionClassName;
                    tempBean.expectStorageBean.jobClassIndex = expectBean.positionClassIndex;
                    tempBean.expectStorageBean.cityCode = expectBean.locationIndex;
                    tempBean.expectStorageBean.cityName = expectBean.locationName;
                    tempBean.expectStorageBean.lowSalary = expectBean.lowSalary;
                    tempBean.expectStorageBean.highSalary = expectBean.highSalary;
                    tempBean.expectStorageBean.isBlueCollar = expectBean.blueCollarPosition;
                    tempBean.expectStorageBean.nlpSuggestPosition = expectBean.nlpSuggestPosition;
                }
                // 实习生期望
                JobIntentBean studentBean = LList.getElement(geekInfoBean.internJobIntentList, 0);
                if (studentBean != null) {
                    tempBean.expectStorageStudentBean.expectId = studentBean.jobIntentId;
                    tempBean.expectStorageStudentBean.jobClassName = studentBean.positionClassName;
                    tempBean.expectStorageStudentBean.jobClassIndex = studentBean.positionClassIndex;
                    tempBean.expectStorageStudentBean.cityCode = studentBean.locationIndex;
                    tempBean.expectStorageStudentBean.cityName = studentBean.locationName;
                    tempBean.expectStorageStudentBean.lowSalary = studentBean.lowSalary;
                    tempBean.expectStorageStudentBean.highSalary = studentBean.highSalary;
                    tempBean.expectStorageStudentBean.isBlueCollar = studentBean.blueCollarPosition;
                    tempBean.expectStorageStudentBean.nlpSuggestPosition = studentBean.nlpSuggestPosition;
                }
            }
        }
        saveTempToSp(tempBean);
    }

    /**
     * sync runs on the calling thread and ends in a synchronous commit.
     */
    @Override
    public void sync() {
        syncFromLocal();
    }
}
