/*
 * Plain holder for one stored event: a nullable id, an action name and its parameters as a string.
 */
package com.mitera.apm.event;

/**
 * 本地暂存的一条事件，表 APM_ANALYZER_BEAN 的一行
 */
public class ApmAnalyzerBean {

    private Long id;
    private String action;
    private String params;

    public ApmAnalyzerBean(Long id, String action, String params) {
        this.id = id;
        this.action = action;
        this.params = params;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public ApmAnalyzerBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
