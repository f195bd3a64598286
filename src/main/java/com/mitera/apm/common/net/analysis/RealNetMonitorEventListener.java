/*
 * Okhttp event listener that collects one request's start time, byte counts and outcome in a
 * MonitorBean and, when enabled, reports them after the call ends or fails. The report has two
 * parts. The first is a process-wide aggregate row in the database; each call updates it, and once
 * it is older than the reporting interval it is uploaded and replaced. The second is a per-URL
 * record, sent at once when NetAnalysis matches the request. Since the MonitorBean belongs to the
 * instance, one listener serves one call. setEnabled and setBizFailed only count if called before
 * the call finishes.
 */
package com.mitera.apm.common.net.analysis;

import com.google.gson.Gson;
import com.mitera.apm.ApmManager;
import com.mitera.apm.common.storage.DaoSessionManager;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 内部网络流量监听器，负责网络请求过程数据上报
 */
public class RealNetMonitorEventListener extends EventMonitor {

    private static final String TAG = ApmLog.toStringSafe("RealNetMonitorEventListener");

    // 请求过程数据记录
    private final MonitorBean monitorBean = new MonitorBean();

    public RealNetMonitorEventListener() {
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        monitorBean.setCallStartMillis(System.currentTimeMillis());
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Only called when a request body is written; for a request without a body, the request
        // traffic keeps its initial value.
        monitorBean.setRequestTraffic(byteCount);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        monitorBean.parseResponseResult(response);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        monitorBean.setResponseTraffic(byteCount);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        monitorBean.setRequestSucceed(true);

        finishCall(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        monitorBean.setRequestSucceed(false);

        finishCall(call);
    }

    private void finishCall(Call call) {
        // Verbose is set on every finish. Only the enabled flag gates reporting, and it starts
        // false, so nothing is reported until setEnabled(true) is called.
        setVerbose(true);
        if (isEnabled()) {
            buildCallInfo(call);
        }
    }

    @Override
    public void setBizFailed(boolean isBizFailed) {
        monitorBean.setBizFailed(isBizFailed);
    }

    /**
     * 生成网络流量监听数据，并经过 ApmAnalyzer 输出
     *
     * @param call OKHttp API request call
     */
    @Override
    public void buildCallInfo(Call call) {
        // An exception from either report is logged here instead of reaching okhttp's callback. An
        // exception in the aggregate report skips the per-URL report.
        try {
            // 系统网络总体监控上报
            reportSysNetMonitor(monitorBean);

            // 单一 URL 网络监控上报
            reportUrlMonitor(call, monitorBean);

            setVerbose(true);
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    /**
     * 总体网络流量监控上报
     */
    private static synchronized void reportSysNetMonitor(MonitorBean monitorBean) {
        // Static synchronized, so every listener instance updates the shared aggregate row one at
        // a time. Without a session there is no aggregate report, but the per-URL report still
        // runs.
        AnalysisDatabase db = DaoSessionManager.getInstance().getSession();
        if (db == null) {
            return;
        }

        List<SysNetMonitorBean> lists = null;
        // Only the newest row by time is read. A failed query is logged and treated as no row, so
        // a new aggregate bean is used.
        try {
            lists = db.getSysNetMonitorBeanDao()
                    .queryBuilder()
                    .orderDesc(SysNetMonitorBeanDao.Properties.time)
                    .limit(1)
                    .list();
        } catch (Exception e) {
            ApmLog.error(TAG, e);
        }

        SysNetMonitorBean bean;
        if (lists == null || lists.size() == 0) {
            bean = new SysNetMonitorBean();
        } else {
            bean = lists.get(0);
        }

        // The interval is 10 s in debug mode and 5 min otherwise. Example in release: a row
        // started 360 s ago gives 360000 > 300000, so it is uploaded and replaced; one started 100
        // s ago is updated in place.
        if ((System.currentTimeMillis() - bean.getTime()) > (ApmManager.getInstance().isDebug() ? 10 * 1000 : 5 * 60 * 1000)) {
            // 超过上报间隔时上传数据库中的流量记录
            if (bean.getTime() > 0) {
                // upload bean
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    if (json != null && !"".equals(json)) {
                        ApmAnalyzer.create()
                                .setActionWithCallback("action_sys_net_monitor", bean::getTime)
                                .addParam("p2", json)
                                .commit();
                    }
                } catch (Exception e) {
                    ApmLog.error(TAG, String.valueOf(e));
                }
                // The row is deleted whether or not serialization or upload threw, and the next
                // row starts from fresh counts.
                db.delete(bean);
            }


            // 重新生成 bean 并在数据库进行记录
            bean = new SysNetMonitorBean();
            // The new row's time marks the start of its interval, which later calls compare
            // against the interval length.
            bean.setTime(System.currentTimeMillis());

            accumulateSysNetMonitor(bean, monitorBean);
            db.insert(bean);
        } else {
            accumulateSysNetMonitor(bean, monitorBean);
            db.update(bean);
        }
    }

    /**
     * 超过30s的请求按照失败处理
     *
     * @param bean sysNetMonitorBean
     */
    private static synchronized void accumulateSysNetMonitor(SysNetMonitorBean bean, MonitorBean monitorBean) {
        bean.setCount(bean.getCount() + 1);
        // A request that ran more than 30 s is marked failed here. This changes the shared
        // MonitorBean, so the per-URL report that follows also sees the call as failed.
        if (System.currentTimeMillis() - monitorBean.getCallStartMillis() > 30 * 1000) {
            monitorBean.setRequestSucceed(false);
        }

        if (monitorBean.isRequestSucceed()) {
            // Traffic totals grow only for successful requests; a failed one increments failCount
            // instead. Example: 200 bytes sent and 1800 received add 2000 to traffic, 200 to
            // request traffic and 1800 to response traffic.
            bean.setTraffic(bean.getTraffic() + (monitorBean.getRequestTraffic() + monitorBean.getResponseTraffic()));
        }
        if (monitorBean.isRequestSucceed()) {
            bean.setRequestTraffic(bean.getRequestTraffic() + monitorBean.getRequestTraffic());
        }
        if (monitorBean.isRequestSucceed()) {
            bean.setResponseTraffic(bean.getResponseTraffic() + monitorBean.getResponseTraffic());
        }
        if (!monitorBean.isRequestSucceed()) {
            bean.setFailCount(bean.getFailCount() + 1);
        }
        // 状态码错误
        if (monitorBean.isRespFailed()) {
            // The status-code and business failure counters are independent of success, so one
            // call can increment several counters.
            bean.setRespFailCount(bean.getRespFailCount() + 1);
        }
        // 业务接口返回异常
        if (monitorBean.isBizFailed()) {
            bean.setBizFailCount(bean.getBizFailCount() + 1);
        }
        if (monitorBean.isRequestSucceed()) {
            long requestTime = bean.getRequestTime();
            long duration = System.currentTimeMillis() - monitorBean.getCallStartMillis();
            // Duration is added only for successful calls, and a non-positive duration, as when
            // the clock moves backward, adds nothing.
            bean.setRequestTime(duration > 0 ? requestTime + duration : requestTime);
        }
    }

    /**
     * 单一 URL 网络监控上报
     */
    private void reportUrlMonitor(Call call, MonitorBean monitorBean) {
        Request request = call.request();

        // A new bean for each call. Its time is set only by fillUrlMonitor, and the time == 0
        // check below relies on that to skip unmatched requests.
        SysNetUrlMonitorBean bean = new SysNetUrlMonitorBean();
        String url;
        // 批量请求
        if (NetAnalysis.getInstance().isBatchRequest(request)) {
            String batchRequestTag = NetAnalysis.getInstance().getBatchTag(request);
            ApmLog.debug(TAG, "batchRequestTag: " + batchRequestTag);
            // getBatchTag runs a second time; the null check covers the map or key changing
            // between the two lookups.
            if (batchRequestTag != null) {
                fillUrlMonitor(bean, batchRequestTag, monitorBean);
            }
        }
        // 普通URL 匹配已注册单一网络监控 URL
        else if (NetAnalysis.getInstance().isRegisteredUrl(request)) {
            url = request.url().toString();
            ApmLog.debug(TAG, "normalUrl: " + url);
            String registeredSegmentUrl = NetAnalysis.getInstance().matchRegisteredUrl(request);
            ApmLog.debug(TAG, "registeredSegmentUrl: " + registeredSegmentUrl);
            if (registeredSegmentUrl != null) {
                // 普通URL请求
                fillUrlMonitor(bean, registeredSegmentUrl, monitorBean);
            }
        }

        // 不满足自定义 urls 条件
        if (bean.getTime() == 0) {
            return;
        }

        try {
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            if (!StringUtils2.isEmpty(json)) {
                // Per-URL records are sent immediately, one per matched call, without database
                // buffering.
                ApmAnalyzer.create()
                        .setAction("action_sys_url_monitor")
                        .addParam("p2", json)
                        .commit();
            }
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    /**
     * 网络监控收集器
     *
     * @param bean           SysNetUrlMonitorBean
     * @param url            当前请求注册url
     * @param currentMonitor 当前请求数据
     */
    private void fillUrlMonitor(SysNetUrlMonitorBean bean, String url, MonitorBean currentMonitor) {
        // The bean is new each time, so the additions below just copy this call's values.
        bean.setUrl(url);
        bean.setTime(System.currentTimeMillis());

        // Repeats the 30 s rule because the aggregate step may have returned before accumulating,
        // such as when no session exists.
        if (System.currentTimeMillis() - currentMonitor.getCallStartMillis() > 30 * 1000) {
            currentMonitor.setRequestSucceed(false);
        }

        if (currentMonitor.isRequestSucceed()) {
            bean.setTraffic(bean.getTraffic() + (currentMonitor.getRequestTraffic() + currentMonitor.getResponseTraffic()));
        }
        if (currentMonitor.isRequestSucceed()) {
            bean.setRequestTraffic(bean.getRequestTraffic() + currentMonitor.getRequestTraffic());
        }
        if (currentMonitor.isRequestSucceed()) {
            bean.setResponseTraffic(bean.getResponseTraffic() + currentMonitor.getResponseTraffic());
        }
        // Unlike the aggregate, which counts failures, this records a per-call flag; respFail and
        // bizFail below are copied the same way.
        bean.setFail(!currentMonitor.isRequestSucceed());

        // 状态码错误
        bean.setRespFail(currentMonitor.isRespFailed());
        // 业务接口返回异常
        bean.setBizFail(currentMonitor.isBizFailed());

        if (currentMonitor.isRequestSucceed()) {
            long requestTime = bean.getRequestTime();
            long duration = System.currentTimeMillis() - currentMonitor.getCallStartMillis();
            bean.setRequestTime(duration > 0 ? requestTime + duration : requestTime);
        }
    }
}
