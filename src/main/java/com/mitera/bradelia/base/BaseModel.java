/*
 * Empty type used as the model bound of BaseViewHolder2.
 */
package com.mitera.bradelia.base;

public class BaseModel {
}
