package com.mitera.bradelia.live.bluecollar.order.bean;

import java.io.Serializable;

public class AnchorInfoBean implements Serializable {
}
