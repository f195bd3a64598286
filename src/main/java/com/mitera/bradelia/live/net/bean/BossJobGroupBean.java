package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class BossJobGroupBean implements Serializable {
}
