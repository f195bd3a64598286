/*
 * Process-wide singleton that decides which okhttp requests get per-URL monitoring.
 * registerSegment maps a header value to a URL for batch requests. setTraceIdKey sets the header
 * name to read and reloads the monitored URL list from the loaded config. getBatchTag reads that
 * header and looks its value up in the map. matchRegisteredUrl compares the request's String tag,
 * or its URL, with the configured list under a read lock that excludes setTraceIdKey's write lock.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.config.content.ContentSupplier;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.config.content.bean.pub.PublicConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Request;

/**
 * 网络流量 header tag 分析器
 */
public class NetAnalysis {

    /**
     * Passed to Request.tag so that only a tag stored under the String class is read.
     */
    public static final Class<String> stringClass = String.class;

    private static NetAnalysis instance;

    public static NetAnalysis getInstance() {
        return instance;
    }

    static {
        // Created when the class loads, so getInstance returns the same instance without any
        // locking.
        instance = new NetAnalysis();
    }

    /**
     * 见 {@link NetAnalysis#matchRegisteredUrl(Request)}
     */
    private final ReadWriteLock urlLock = new ReentrantReadWriteLock();
    /**
     * key : 请求头中的标识值 ；value : 对应的监控地址
     */
    private final Map<String, String> segmentMap = new ConcurrentHashMap<>();
    /**
     * 待匹配的待监控 URL 列表
     */
    private final List<String> monitorUrls = new CopyOnWriteArrayList<>();
    /**
     * 批量请求的 tag key
     */
    private String traceIdKey = "traceId";

    private NetAnalysis() {
    }

    /**
     * 重置业务自定义 header 标签，使用默认值 traceId
     */
    public void resetTraceId() {
        setTraceIdKey("traceId");
    }

    /**
     * 设置业务自定义 header 标签
     * @param traceIdKey 业务自定义 header 标签
     */
    public void setTraceIdKey(String traceIdKey) {
        this.traceIdKey = traceIdKey;

        // The key is stored before the config checks, so it takes effect even when no config or no
        // URLs are available. In those cases the existing URL list is kept, not cleared.
        Content content = ContentSupplier.getInstance().loadContent();
        if (content == null) {
            return;
        }

        PublicConfig pub_config = content.pub_config;
        if (pub_config == null) {
            return;
        }

        List<String> monitorUrls = pub_config.monitorUrls;
        if (monitorUrls == null || monitorUrls.size() <= 0) {
            return;
        }

        // 更新待监听的接口地址列表
        urlLock.writeLock().lock();
        try {
            this.monitorUrls.clear();
            // The write lock keeps matchRegisteredUrl from seeing the list between clear and addAll.
            this.monitorUrls.addAll(monitorUrls);
        } finally {
            urlLock.writeLock().unlock();
        }
    }

    /**
     * 注册请求标识与监控地址
     *
     * @param batchRequestTag 要注册的批量请求标识
     * @param segmentUrl      批量请求子请求地址
     */
    public void registerSegment(String batchRequestTag, String segmentUrl) {
        // A later registration for the same tag replaces the earlier URL; ConcurrentHashMap throws
        // NullPointerException for a null tag or URL.
        segmentMap.put(batchRequestTag, segmentUrl);
    }

    /**
     * 当前是批量请求
     */
    public boolean isBatchRequest(Request request) {
        String batchTag = getBatchTag(request);
        return batchTag != null;
    }

    /**
     * 根据请求头中的标识查找已注册的地址
     *
     * @param request 当前请求
     */
    public String getBatchTag(Request request) {
        // The key is read once into a local, so a single lookup uses one header name. If the key
        // is null, no request counts as batch. Example: with key traceId and a registered pair abc
        // to /v1/list, a request with header traceId: abc yields /v1/list, and any unregistered
        // header value yields null.
        String batchRequestTag = traceIdKey;
        if (batchRequestTag == null) {
            return null;
        }

        String headerValue = request.header(batchRequestTag);
        if (headerValue == null) {
            return null;
        }

        // get tag to find url
        return segmentMap.get(headerValue);
    }

    /**
     * 地址是否被注册了
     */
    public boolean isRegisteredUrl(Request request) {
        // Runs the full match. When a caller uses this and then matchRegisteredUrl, as the
        // listener does, the lock is taken and the list scanned twice.
        return !StringUtils2.isEmpty(matchRegisteredUrl(request));
    }

    /**
     * 以请求的 String tag（为空时用请求地址）与配置的监控地址按互相包含关系匹配，
     * 获取读锁超时或被中断时返回 null
     */
    public String matchRegisteredUrl(Request request) {
        // lock
        try {
            // Waits at most one second for the read lock. While setTraceIdKey holds the write
            // lock, the calling thread may time out and get no match rather than block
            // indefinitely.
            if (!urlLock.readLock().tryLock(1, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }

        try {
            String url = String.valueOf(request.url());
            Object tagObj = request.tag(stringClass);
            // Any String tag replaces the URL as the text to match; an absent or empty tag falls
            // back to the full URL.
            String tag = tagObj == null ? "" : tagObj.toString();
            if ("".equals(tag)) {
                tag = url;
            }

            // 包含 配置的 url 即可
            String segmentUrl = null;
            for (String uu : monitorUrls) {
                // Entries starting with Batch| are left out here. Empty entries are skipped
                // because every string contains the empty string, so an empty entry would match
                // every request.
                if (uu == null || "".equals(uu) || uu.startsWith("Batch|")) {
                    continue;
                }

                if (tag.contains(uu) || uu.contains(tag)) {
                    segmentUrl = uu;
                    break;
                }
            }

            return segmentUrl;
        } finally {
            // unlock
            urlLock.readLock().unlock();
        }
    }
}
