/*
 * Builds Bundles of extras for interaction-related pages and hands each one, with a route path, to
 * the private open(). AnnexResume also stores a tip sent by the server in SP and turns its param
 * objects into bundles, passing null extras when params are null.
 */
package com.mitera.bradelia.interact;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.interact.annex.params.AnnexGuideParams;
import com.mitera.bradelia.interact.annex.params.AnnexListParams;
import com.zalsara.lbase.util.SP;

/**
 * 牛人互动相关页面的入口（互动列表、已投递简历、视频简历、附件简历）。
 */
public class InteractRouter {

    private static void open(Context context, String path, Bundle extras) {
        // A null context skips navigation silently instead of failing.
        if (context == null) {
            return;
        }
        new com.sankuai.waimai.router.b.a_2(context, path).a(extras).h();
    }

    /** 打开互动页并选中 tab */
    public static void openInteractionTab(Context context, int tabIndex) {
        Bundle extras = new Bundle();
        extras.putInt("key_tab_index", tabIndex);
        open(context, "/path/geek/interact", extras);
    }

    /** 打开互动页并选中 tab，extra 交给互动页（如猜你想看的 searchCode） */
    public static void openInteractionTab(Context context, int tabIndex, String extra) {
        Bundle extras = new Bundle();
        extras.putInt("key_tab_index", tabIndex);
        extras.putString("key_extra", extra);
        open(context, "/path/geek/interact", extras);
    }

    public static void openSubmittedResume(Context context) {
        open(context, "/path/geek/havepostresume", null);
    }

    public static void openVideoResume(Context context, String playParam, String mid, int from, String geekId) {
        Bundle extras = new Bundle();
        extras.putString("key_play_param", playParam);
        extras.putString("key_mid", mid);
        extras.putInt("key_from", from);
        extras.putString("key_geek_id", geekId);
        open(context, "/videoResumePlay", extras);
    }

    /** 附件简历 */
    public static class AnnexResume {

        /**
         * SP key shared by saveNoSendTip and the page that reads the tip.
         */
        private static final String KEY_NO_SEND_TIP = "key_annex_resume_no_send_tip";

        /** 服务端下发的“不能发送附件简历”提示，附件简历页读取 */
        public static void saveNoSendTip(String noSendTip) {
            SP.get().putString(KEY_NO_SEND_TIP, noSendTip);
        }

        public static void open(Context context, AnnexListParams params) {
            // Null params give null extras, not an empty bundle.
            InteractRouter.open(context, "/attachmenetResume", params == null ? null : params.toBundle());
        }

        /** 还没有简历：先到上传引导（视频简历提示页） */
        public static void open(Context context, AnnexGuideParams params) {
            // The overload is chosen by the static type of params; a bare null argument would be
            // ambiguous and not compile, so callers pass a typed value.
            InteractRouter.open(context, "/videoResumeTips", params == null ? null : params.toBundle());
        }
    }
}
