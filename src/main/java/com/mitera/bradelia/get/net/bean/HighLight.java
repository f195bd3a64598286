/*
 * Mutable public index pair, the same shape as SearchHighLightBean but writable directly.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 文本中需要高亮的一段，[startIndex, endIndex)
 */
public class HighLight implements Serializable {
    private static final long serialVersionUID = 1L;

    public int startIndex;
    public int endIndex;
}
