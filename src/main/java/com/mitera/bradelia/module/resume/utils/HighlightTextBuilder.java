/*
 * Collects the settings for one highlighted resume text through chained setters, each of which
 * stores one field and returns this. The fields are public, so they can also be set directly.
 * There is no rendering code here: a consumer reads the view, prefix, text, highlights, colors,
 * flags and listener, and the two report getters supply its tracking values.
 */
package com.mitera.bradelia.module.resume.utils;

import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.module.commend.entity.ParamBean;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 简历里一段带关键词高亮的文本：前缀 + 正文，高亮位置按正文计算；manual 时高亮可点、文本可选
 */
public class HighlightTextBuilder {

    /**
     * Receives the clicked view and the start and end offsets of the highlight that was tapped.
     */
    public interface OnHighlightClickListener {
        void onHighlightClick(View view, int start, int end);
    }

    public TextView textView;
    public String prefix;
    public String text;
    public List<ServerHighlightListBean> highlights;
    /** 高亮文字颜色的资源 id */
    public int highlightColor;
    public int textColor;
    public boolean clickable;
    public boolean selectable;
    public String securityJid;
    public ParamBean paramBean;
    public OnHighlightClickListener clickListener;

    /**
     * One flag drives both clickable and selectable; to give them different values, set the fields
     * directly.
     */
    public HighlightTextBuilder setManual(boolean manual) {
        this.clickable = manual;
        this.selectable = manual;
        return this;
    }

    public HighlightTextBuilder setSecurityId(String securityJid) {
        this.securityJid = securityJid;
        return this;
    }

    public HighlightTextBuilder setParam(ParamBean paramBean) {
        this.paramBean = paramBean;
        return this;
    }

    public HighlightTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public HighlightTextBuilder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public HighlightTextBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public HighlightTextBuilder setHighlights(List<ServerHighlightListBean> highlights) {
        this.highlights = highlights;
        return this;
    }

    public HighlightTextBuilder setColor(int highlightColor) {
        this.highlightColor = highlightColor;
        return this;
    }

    public HighlightTextBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public HighlightTextBuilder setOnHighlightClickListener(OnHighlightClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** 埋点 p：牛人 id */
    public long getReportParam() {
        // Returns 0 when no ParamBean was set, so tracking still gets a number.
        return paramBean != null ? paramBean.userId : 0;
    }

    /** 埋点 p2：职位 id */
    public long getReportParam2() {
        // Uses the same fallback to 0 as getReportParam.
        return paramBean != null ? paramBean.jobId : 0;
    }
}
