/*
 * Serializable pair of a slide's id and its image URL, set through public fields.
 */
package com.mitera.bradelia.live.bean;

import java.io.Serializable;

public class PptItemBean implements Serializable {
    public int pptInfoId;
    public String pptImageUrl;
}
