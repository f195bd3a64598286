/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package com.mitera.bradelia.module.commend.interfaces;

public interface Marker {

}
