/*
 * Fluent holder for the source of the guide page: create(), then setSource, then toBundle, which
 * puts the value under key_source.
 */
package com.mitera.bradelia.interact.annex.params;

import android.os.Bundle;

/**
 * 附件简历上传引导页的参数
 */
public class AnnexGuideParams {

    private String source;

    public static AnnexGuideParams create() {
        return new AnnexGuideParams();
    }

    public AnnexGuideParams setSource(String source) {
        this.source = source;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A source never set is stored as null under key_source.
        bundle.putString("key_source", source);
        return bundle;
    }
}
