/*
 * Holds remark input data: a list of default label strings, a separate label list and a free-text
 * note.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerInterviewRemarksInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> defaultLabels;
    public List<String> labels;
    public String note;
}
