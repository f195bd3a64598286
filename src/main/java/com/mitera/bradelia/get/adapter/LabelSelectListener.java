/*
 * Extends SimpleRenderer with setters for the label list and for which label index is selected.
 */
package com.mitera.bradelia.get.adapter;

import com.mitera.bradelia.common.adapter.SimpleRenderer;
import com.mitera.bradelia.get.net.bean.Label;

import java.util.List;

public interface LabelSelectListener extends SimpleRenderer{
    public void setSelectedIndex(int index);
    public void setLabels(List<Label> labels);
}
