/*
 * Serializable settings for the home screen's bottom buttons: a flag for whether to show them and
 * a list of Button entries, each a name and a url.
 */
package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部按钮配置
 */
public class BottomButtons implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean showBtns;
    public List<Button> btnList;

    public static class Button implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String url;
    }
}
