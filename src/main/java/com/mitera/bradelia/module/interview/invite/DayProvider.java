/*
 * Declares one callback type whose only method, date8, returns an int.
 */
package com.mitera.bradelia.module.interview.invite;

/**
 * @Description 天数提供接口
 */
public interface DayProvider {

    int date8();
}
