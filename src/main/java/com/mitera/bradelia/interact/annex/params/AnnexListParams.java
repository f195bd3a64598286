/*
 * Fluent holder for the source of the list page: create(), then setSource, then toBundle, which
 * puts the value under key_source.
 */
package com.mitera.bradelia.interact.annex.params;

import android.os.Bundle;

/**
 * 附件简历列表页的参数
 */
public class AnnexListParams {

    private String source;

    public static AnnexListParams create() {
        return new AnnexListParams();
    }

    public AnnexListParams setSource(String source) {
        this.source = source;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A new bundle is built on each call, so a later setSource does not change bundles already
        // returned.
        bundle.putString("key_source", source);
        return bundle;
    }
}
