/*
 * Holds nothing but a day value, exposed through DayProvider's date8 like the other day-keyed
 * beans here.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.module.interview.invite.DayProvider;

import java.io.Serializable;

public class InterviewWatchHistoryBean implements DayProvider, Serializable {
    private static final long serialVersionUID = 1L;

    public int date8;

    @Override
    public int date8() {
        return date8;
    }
}
