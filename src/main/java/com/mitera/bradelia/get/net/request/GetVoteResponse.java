/*
 * Reply type of GetVoteRequest, carrying the vote question's description and its left and right
 * options as VoteOptionBean.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.VoteOptionBean;

import net.bradelia.base.HttpResponse;

/**
 * 话题投票的数据类
 */

public class GetVoteResponse extends HttpResponse {


    public String voteQuestionDesc;//投票问题描述
    public VoteOptionBean leftOption;//左边选项
    public VoteOptionBean rightOption;//右边选项

}
