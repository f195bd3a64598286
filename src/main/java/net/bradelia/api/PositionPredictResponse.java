/*
 * Holds the reply to the position predict call: two flags plus a nested result with three
 * LevelBean slots.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.base.HttpResponse;

public class PositionPredictResponse extends HttpResponse {

    private static final long serialVersionUID = 3956328183558916900L;
    public boolean hide;
    public boolean blueCollar;
    /**
     * Stays null when the reply has no predictResult key, so check it before reading the nested
     * configs.
     */
    public PositionResultBean predictResult;

    public static class PositionResultBean {
        public LevelBean config;
        public LevelBean parentConfig;
        public LevelBean gParanetConfig;
    }
}
