package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry):
 * why a filter refused an item (form 1 = toast).
 */
public class IncapableCause {
    private final int form;
    private final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    public int getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }
}
