/*
 * Half-open highlight range read from JSON. startIdx 2 with endIdx 5 covers characters 2, 3 and 4.
 */
package com.mitera.bradelia.module.commend.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 联想词高亮区间 [startIdx, endIdx)
 */
public class AutoCompleteIndexBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int startIdx;
    public int endIdx;

    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) return;
        // Missing keys read as 0, and a null object keeps the previous values.
        startIdx = jsonObject.optInt("startIdx");
        endIdx = jsonObject.optInt("endIdx");
    }
}
