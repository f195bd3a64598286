/*
 * Serializable pair of options for a two-way vote, one shown left and one shown right.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 二选一投票的两个选项
 */
public class VoteBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public VoteOptionBean leftOption;
    public VoteOptionBean rightOption;
}
