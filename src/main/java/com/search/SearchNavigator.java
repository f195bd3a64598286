/*
 * Builds a c object for the "/path_search" path from the given context. It passes the current
 * expected job, the key and the value under three fixed string keys using a, then calls h.
 */
package com.search;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.sankuai.waimai.router.b.c;

public class SearchNavigator {
    public static void startSearch(Context from,JobIntentBean currExpect,String key,String value){
        c request = new c(from, "/path_search");
        request.a("key_current_expect_job", currExpect);
        request.a("key_search_from", key);
        request.a("key_keyword", value);
        request.h();
    }
}
