package com.mitera.bradelia.live.boss.reservation.bean;

import java.io.Serializable;

public class Event implements Serializable {
}
