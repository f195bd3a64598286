package com.mitera.bradelia.live.bean;

import java.io.Serializable;

public class SectionHeader implements Serializable {
}
