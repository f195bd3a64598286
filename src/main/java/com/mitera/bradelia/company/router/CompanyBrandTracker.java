/*
 * Collects launch parameters for the brand home page into one Bundle and starts the page through
 * the router. Each setter writes a fixed key into that Bundle and returns the same builder for
 * chaining; a later call with the same key overwrites the earlier value. Request code and flags
 * are kept outside the Bundle and applied only at launch, and nothing starts unless a Context was
 * set first.
 */
package com.mitera.bradelia.company.router;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.config.AppConstants;
import com.sankuai.waimai.router.b.a_2;
import com.zalsara.lbase.util.LText;

/**
 * 打开品牌（公司）主页：收集入参后经路由启动 /path_company_home_page_activity。
 * 各入口的写法不同（builder()/create()/getInstance()，setXxx 与 xxx 两种命名），都落到同一组 extra 上，
 * 主页由 CompanyIntentParams 读取。
 */
public class CompanyBrandTracker {

    private static final String PATH_COMPANY_HOME_PAGE = "/path_company_home_page_activity";
    private static final String PATH_COMPANY_HOME_PAGE_WITH_EDIT = "/path_company_home_page_with_edit_activity";

    /**
     * Shared by every setter and handed whole to the router request; nothing clears it, so a
     * reused builder carries earlier values into the next launch.
     */
    private final Bundle extras = new Bundle();
    private Context context;
    /**
     * -1 means no request code; launch passes it on only when it is zero or more.
     */
    private int requestCode = -1;
    private int flags;

    public static CompanyBrandTracker builder() {
        return new CompanyBrandTracker();
    }

    // ---------- 入参 ----------

    public CompanyBrandTracker setBrandId(long brandId) {
        // Stored as a long under AppConstants.KEY_BRAND_ID, so the reader must use getLong.
        extras.putLong(AppConstants.KEY_BRAND_ID, brandId);
        return this;
    }

    public CompanyBrandTracker setComId(String comId) {
        extras.putString("comId", comId);
        return this;
    }

    public CompanyBrandTracker setLid(String lid) {
        extras.putString("lid", lid);
        return this;
    }

    public CompanyBrandTracker setSecurityId(String securityId) {
        extras.putString("securityid", securityId);
        return this;
    }

    /** 2 为预览 */
    public CompanyBrandTracker setFrom(int from) {
        extras.putInt("key_type_from", from);
        return this;
    }

    public CompanyBrandTracker setFrom(String from) {
        // Delegates to the int overload, so both forms store an int under key_type_from.
        return setFrom(LText.getInt(from));
    }

    public CompanyBrandTracker setSourceTag(String sourceTag) {
        extras.putString(AppConstants.KEY_SOURCE_TAG, sourceTag);
        return this;
    }

    public CompanyBrandTracker setHasNewJob(boolean hasNewJob) {
        extras.putBoolean("hasNewJob", hasNewJob);
        return this;
    }

    public CompanyBrandTracker setSourceType(int sourceType) {
        extras.putInt("sourceType", sourceType);
        return this;
    }

    public CompanyBrandTracker sourceType(String sourceType) {
        // Parses the text with LText.getInt and stores the result as an int under sourceType.
        return setSourceType(LText.getInt(sourceType));
    }

    public CompanyBrandTracker setPageType(int pageType) {
        extras.putInt(AppConstants.KEY_PAGE_TYPE, pageType);
        return this;
    }

    // 以下为统计用的来源信息，原样带给主页
    public CompanyBrandTracker setSource(int source) {
        // The int overload stores its text form, so setSource(3) and setSource("3") leave the same
        // String under source; entrance and fromType follow the same pattern.
        extras.putString("source", String.valueOf(source));
        return this;
    }

    public CompanyBrandTracker setSource(String source) {
        extras.putString("source", source);
        return this;
    }

    public CompanyBrandTracker setChannel(String channel) {
        extras.putString("channel", channel);
        return this;
    }

    public CompanyBrandTracker setPosition(int position) {
        extras.putInt("position", position);
        return this;
    }

    public CompanyBrandTracker pageFrom(int pageFrom) {
        extras.putInt("pageFrom", pageFrom);
        return this;
    }

    public CompanyBrandTracker setEntrance(int entrance) {
        extras.putString("entrance", String.valueOf(entrance));
        return this;
    }

    public CompanyBrandTracker setEntrance(String entrance) {
        extras.putString("entrance", entrance);
        return this;
    }

    public CompanyBrandTracker setEntranceType(int entranceType) {
        extras.putInt("entranceType", entranceType);
        return this;
    }

    public CompanyBrandTracker setEntryType(int entryType) {
        // Writes the key entry, which is separate from the entranceType key written by
        // setEntranceType.
        extras.putInt("entry", entryType);
        return this;
    }

    public CompanyBrandTracker setFromType(int fromType) {
        extras.putString("fromType", String.valueOf(fromType));
        return this;
    }

    public CompanyBrandTracker fromType(String fromType) {
        extras.putString("fromType", fromType);
        return this;
    }

    public CompanyBrandTracker setFromTag(String fromTag) {
        extras.putString("fromTag", fromTag);
        return this;
    }

    public CompanyBrandTracker setFromCode(String fromCode) {
        extras.putString("fromCode", fromCode);
        return this;
    }

    public CompanyBrandTracker type(int type) {
        extras.putInt("type", type);
        return this;
    }

    public CompanyBrandTracker showType(int showType) {
        extras.putInt("showType", showType);
        return this;
    }

    public CompanyBrandTracker setHighlightType(int highlightType) {
        extras.putInt("highlightType", highlightType);
        return this;
    }

    /** 从品牌亮点入口打开 */
    public CompanyBrandTracker setHighlightEntry(int highlightEntry) {
        extras.putInt("highlightEntry", highlightEntry);
        return this;
    }

    /** 推荐列表里品牌的类型（统计来源） */
    public CompanyBrandTracker setBrandType(int brandType) {
        extras.putInt("brandType", brandType);
        return this;
    }

    /** 主页内容筛选类型（协议 selectedType 参数） */
    public CompanyBrandTracker setSelectedType(int selectedType) {
        extras.putInt("selectedType", selectedType);
        return this;
    }

    /** 主页打开后选中的 tab */
    public CompanyBrandTracker setIndex(int index) {
        extras.putInt("index", index);
        return this;
    }

    public CompanyBrandTracker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public CompanyBrandTracker addFlags(int flags) {
        // Flags accumulate by OR: addFlags(1) then addFlags(4) leaves 5, and no method removes a
        // flag.
        this.flags |= flags;
        return this;
    }

    // ---------- 上下文 ----------

    public CompanyBrandTracker setContext(Context context) {
        this.context = context;
        return this;
    }

    // ---------- 启动 ----------

    public void launch() {
        launch(PATH_COMPANY_HOME_PAGE);
    }

    /**
     * 打开自己品牌的主页（可编辑）
     */
    public void launchForOwn() {
        launch(PATH_COMPANY_HOME_PAGE_WITH_EDIT);
    }

    private void launch(String path) {
        // Without a Context the launch returns silently, so setContext or start must come first.
        if (context == null) {
            return;
        }
        // The path picks the page: launch uses the view path, launchForOwn the editable one.
        a_2 request = new a_2(context, path);
        request.a(extras);
        // Request code and flags are passed only when they differ from their starting values of -1
        // and 0.
        if (requestCode >= 0) {
            request.b(requestCode);
        }
        if (flags != 0) {
            request.c(flags);
        }
        request.h();
    }

    /**
     * Sets the Context and launches the view page in one call.
     */
    public void start(Context context) {
        setContext(context);
        launch();
    }

}
