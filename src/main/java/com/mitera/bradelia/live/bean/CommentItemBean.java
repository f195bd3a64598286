package com.mitera.bradelia.live.bean;

import java.io.Serializable;

public class CommentItemBean implements Serializable {
}
