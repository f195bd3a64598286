/*
 * Base holder that each state bean extends; the colour field is set directly.
 */
package zpui.lib.ui.statelayout.bean;

/**
 * 场景共有的状态，0 表示未设置背景色
 */
public class BaseStateBean {
    public int backgroundColor;
}
