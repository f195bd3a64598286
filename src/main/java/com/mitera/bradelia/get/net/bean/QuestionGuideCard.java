/*
 * Getter-only card with three question texts and an lid; its fields are private without setters,
 * so they are filled only through deserialization or reflection.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class QuestionGuideCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String questionChoose;
    private String questionNormal;
    private String questionPeer;
    private String lid;

    public String getQuestionChoose() {
        return questionChoose;
    }

    public String getQuestionNormal() {
        return questionNormal;
    }

    public String getQuestionPeer() {
        return questionPeer;
    }

    public String getLid() {
        return lid;
    }
}
