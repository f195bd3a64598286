/*
 * Subclasses inherit Serializable from here, and the fixed serialVersionUID pins the stream
 * version.
 */
package net.bradelia.api.bean;

import java.io.Serializable;

/**
 * 服务端返回的数据 bean 的基类
 */
public class BaseServerBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
