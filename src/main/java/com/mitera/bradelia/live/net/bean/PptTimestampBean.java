package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class PptTimestampBean implements Serializable {
}
