/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.mitera.bradelia.live.boss.reservation.bean;

import java.io.Serializable;

public class ReserveItem implements Serializable {
}
