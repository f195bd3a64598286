package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class QuestionGuideCard implements Serializable {
    private static final long serialVersionUID = 1L;
}
