/*
 * A stateless singleton with two kinds of methods for boss résumé data. Converter methods turn
 * work and education beans into string maps, and the wrap methods pack those maps as JSON under a
 * single "json" key. Request methods fill a request object and start it with HttpLauncher; results
 * arrive only through the callback passed in. Saving experiences takes the order toMaps, then
 * wrap, then save.
 */
package com.mitera.bradelia.get.homepage.data.repository;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.callback.HttpCallback;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossHomeBatchSaveEduExpsRequest;
import net.bradelia.api.BossHomeBatchSaveWorkExpsRequest;
import net.bradelia.api.BossHomeGeekEduExpListRequest;
import net.bradelia.api.BossHomeGeekEduExpListResponse;
import net.bradelia.api.BossHomeGeekWorkExpListRequest;
import net.bradelia.api.BossHomeGeekWorkExpListResponse;
import net.bradelia.api.BossHomeSaveIntroduceRequest;
import net.bradelia.api.BossHomeSaveLabelsRequest;
import net.bradelia.api.BossSetCurrentWorkStartDateRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.PostWantSeeRequest;
import net.bradelia.api.ResultResponse;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class ResumeInfoRepository {
    private ResumeInfoRepository() {
    }

    public static ResumeInfoRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class makes the instance lazily, on first getInstance, and JVM class
     * initialization runs that once even across threads.
     */
    private static class SingletonHolder {
        private static final ResumeInfoRepository INSTANCE = new ResumeInfoRepository();
    }

    /**
     * Both null and "" become "", so no map value is null and Gson always writes a string.
     */
    private String emptyToBlank(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public List<Map<String, String>> workExpsToMaps(List<ServerBossWorkBean> serverBossWorkBeans) {
        List<Map<String, String>> resultList = new ArrayList<>();
        // A null or empty list returns an empty list, which wrapWorkExpJson turns into
        // {"workExpList":[]}.
        if (LList.getCount(serverBossWorkBeans) <= 0) return resultList;
        for (ServerBossWorkBean serverBossWorkBean : serverBossWorkBeans) {
            resultList.add(workExpToMap(serverBossWorkBean));
        }
        return resultList;
    }

    /**
     * The bean must be non-null. Numeric ids become decimal strings, e.g. workExpId 12 becomes
     * "12", and missing text fields become "".
     */
    public Map<String, String> workExpToMap(ServerBossWorkBean serverBossWorkBean) {

        Map<String, String> workExp = new HashMap<>();
        long workExpId = serverBossWorkBean.workExpId;
        String company = emptyToBlank(serverBossWorkBean.company);
        String positionName = emptyToBlank(serverBossWorkBean.positionName);
        String startDate = emptyToBlank(serverBossWorkBean.startDate);
        String endDate = emptyToBlank(serverBossWorkBean.endDate);
        long brandId = serverBossWorkBean.brandId;

        workExp.put("workExpId", String.valueOf(workExpId));
        workExp.put("company", company);
        workExp.put("positionName", positionName);
        workExp.put("startDate", startDate);
        workExp.put("endDate", endDate);
        workExp.put("brandId", String.valueOf(brandId));
        return workExp;
    }

    /**
     * The list is serialized as the value of workExpList, e.g.
     * {"workExpList":[{"company":"X",...}]}, and the whole string is stored under "json". The
     * TypeToken gives Gson the generic list type. Key order inside each entry follows HashMap, not
     * insertion order.
     */
    public Map<String, String> wrapWorkExpJson(List<Map<String, String>> workExpsMaps) {
        String workExpJsonList = "{\"workExpList\":" + GsonUtils.getGson().toJson(workExpsMaps, new TypeToken<List<Map<String, String>>>() {
        }.getType()) + "}";
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("json", workExpJsonList);
        return resultMap;
    }


    public List<Map<String, String>> eduExpsToMaps(List<ServerBossEduBean> serverBossEduBeans) {
        List<Map<String, String>> resultList = new ArrayList<>();
        // Same null-or-empty rule as workExpsToMaps: no entries, and the wrapped JSON gets an
        // empty array.
        if (LList.getCount(serverBossEduBeans) <= 0) return resultList;
        for (ServerBossEduBean serverBossEduBean : serverBossEduBeans) {
            resultList.add(eduExpToMap(serverBossEduBean));
        }
        return resultList;
    }

    public Map<String, String> eduExpToMap(ServerBossEduBean serverBossEduBean) {
        Map<String, String> eduExp = new HashMap<>();
        // The numeric fields (ids and degree) are turned into decimal strings. Text fields fall
        // back to "" when null or empty.
        String eduExpId = String.valueOf(serverBossEduBean.eduExpId);
        String school = TextUtils.isEmpty(serverBossEduBean.school) ? "" : serverBossEduBean.school;
        String schoolId = String.valueOf(serverBossEduBean.schoolId);
        String degree = String.valueOf(serverBossEduBean.degree);
        String major = TextUtils.isEmpty(serverBossEduBean.major) ? "" : serverBossEduBean.major;
        String startDate = TextUtils.isEmpty(serverBossEduBean.startDate) ? "" : serverBossEduBean.startDate;
        String endDate = TextUtils.isEmpty(serverBossEduBean.endDate) ? "" : serverBossEduBean.endDate;
        String eduDesc = TextUtils.isEmpty(serverBossEduBean.eduDesc) ? "" : serverBossEduBean.eduDesc;

        eduExp.put("", eduExpId);
        eduExp.put("school", school);
        eduExp.put("schoolId", schoolId);
        eduExp.put("degree", degree);
        eduExp.put("major", major);
        eduExp.put("startDate", startDate);
        eduExp.put("endDate", endDate);
        eduExp.put("", eduDesc);
        return eduExp;
    }


    /**
     * Produces the same shape as wrapWorkExpJson, but under the key eduExpList. Only resultMap is
     * returned.
     */
    public Map<String, String> wrapEduExpJson(List<Map<String, String>> eduExpsParams) {
        String eduJsonList = GsonUtils.getGson().toJson(eduExpsParams, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        Map<String, String> eduParams = new HashMap<>();
        eduParams.put("eduExpList", eduJsonList);
        String json = "{\"eduExpList\":" + eduJsonList + "}";
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("json", json);
        return resultMap;
    }


    /**
     * The date string is sent exactly as given, with no parsing or format check here.
     */
    public void setWorkStartDate(String date, ApiRequestCallback<EmptyResponse> callback) {
        BossSetCurrentWorkStartDateRequest request = new BossSetCurrentWorkStartDateRequest(callback);
        request.date = date;
        HttpLauncher.execute(request);
    }

    /**
     * Both values are sent as decimal strings, e.g. uid 1001 and wantSee 1 become bossId "1001"
     * and type "1".
     */
    public void postWantSee(long uid, int wantSee, ApiRequestCallback<HttpResponse> callback) {
        PostWantSeeRequest request = new PostWantSeeRequest(callback);
        request.bossId = String.valueOf(uid);
        request.type = String.valueOf(wantSee);
        HttpLauncher.execute(request);
    }

    /**
     * These list requests carry no parameters of their own.
     */
    public void getWorkExpList(HttpCallback<BossHomeGeekWorkExpListResponse> response) {
        HttpLauncher.execute(new BossHomeGeekWorkExpListRequest(response));
    }

    public void getEduExpList(HttpCallback<BossHomeGeekEduExpListResponse> response) {
        HttpLauncher.execute(new BossHomeGeekEduExpListRequest(response));
    }

    /**
     * The map is sent as extra_map, so it should be the {"json": ...} map built by
     * wrapWorkExpJson.
     */
    public void saveWorkExps(Map<String, String> workParams, HttpCallback<ResultResponse> response) {
        BossHomeBatchSaveWorkExpsRequest request = new BossHomeBatchSaveWorkExpsRequest(response);
        request.extra_map = workParams;
        HttpLauncher.execute(request);
    }

    /**
     * The map is sent as extra_map and should be the map returned by wrapEduExpJson.
     */
    public void saveEduExps(Map<String, String> eduParams, HttpCallback<ResultResponse> response) {
        BossHomeBatchSaveEduExpsRequest request = new BossHomeBatchSaveEduExpsRequest(response);
        request.extra_map = eduParams;
        HttpLauncher.execute(request);
    }


    public void saveIntroduce(String edit, HttpCallback<ResultResponse> callback) {
        BossHomeSaveIntroduceRequest request = new BossHomeSaveIntroduceRequest(callback);
        request.introduce = edit;
        HttpLauncher.execute(request);
    }

    /**
     * Labels go out as one string; how several labels are joined is left to the caller.
     */
    public void saveLabels(String labels, HttpCallback<ResultResponse> callback) {
        BossHomeSaveLabelsRequest request = new BossHomeSaveLabelsRequest(callback);
        request.labels = labels;
        HttpLauncher.execute(request);
    }
}
