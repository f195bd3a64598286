/*
 * Serializable tag with one public name, built empty or with a name; the no-arg constructor leaves
 * name null.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class Label implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 标签列表末尾的“更多”入口 */
    public static final Label MORE = new Label("更多");

    public String name;

    public Label() {
    }

    public Label(String name) {
        this.name = name;
    }
}
