/*
 * Shows a one- or two-button dialog built from server-supplied buttons and routes each click by
 * the button's url. A caller sets the title, content, buttons and cancelability, checks canShow,
 * then calls showDialog. The show methods wire each button to handleButtonClick and the close
 * action to the listener's onComplete. handleButtonClick lets ProtocolHandler classify the url:
 * two recognised kinds are decoded into numbers and passed to the listener's onProgress or
 * onResult, and any other url goes to ProtocolHandler.handle. Each click with a non-empty url is
 * then reported to AnalyticsTracker.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.listener.ActionListener;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以显示服务器下发的按钮和处理相应的点击事件
 */
public class ButtonActionDialog {
    private Activity activity;
    /**
     * The dialog currently shown, kept so dismissDialog can close it; it is null before showDialog
     * and after dismissal.
     */
    private DialogUtils dialog;
    private String title, content;
    private boolean cancelable = true;
    private List<ServerButtonBean> buttons;
    /**
     * Receives onComplete for close or url-less clicks, and onProgress or onResult for the two
     * parsed url kinds; it may be null, and every call site checks.
     */
    private ActionListener callback;

    public ButtonActionDialog(Activity activity, ActionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtons(List<ServerButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The layouts only fit one or two buttons, so an empty list, three or more buttons, or a
     * finishing activity make this false; call it before showDialog.
     */
    public boolean canShow() {
        return activity != null && !activity.isFinishing() && !LList.isEmpty(buttons) && LList.getCount(buttons) <= 2;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog() {
        // Any size other than one takes the two-button path and reads indexes 0 and 1, so the list
        // must hold one or two entries, as canShow checks.
        if (buttons.size() != 1) {
            showDoubleButtonDialog(buttons.get(0), buttons.get(1));
        } else {
            showSingleButtonDialog(buttons.get(0));
        }
    }

    private void showSingleButtonDialog(final ServerButtonBean button) {
        // A null button shows nothing and leaves the dialog field unchanged.
        if (button == null) return;
        dialog = new DialogUtils.DialogBuilder(activity).setSingleButton().setCancelable(cancelable).setTitle(title).setDesc((CharSequence)content).setPositiveAction(button.text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick(button);
            }
        }).setCloseAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).build();
        dialog.show();
    }

    private void showDoubleButtonDialog(final ServerButtonBean buttonLeft, final ServerButtonBean buttonRight) {
        // The first server button becomes the negative (left) action and the second the positive
        // one; if either is null, nothing is shown.
        if (buttonLeft == null || buttonRight == null) return;
        dialog = new DialogUtils.DialogBuilder(activity).setDoubleButton().setCancelable(cancelable).setTitle(title).setDesc((CharSequence)content).setNegativeAction(buttonLeft.text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick(buttonLeft);
            }
        }).setPositiveAction(buttonRight.text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick(buttonRight);
            }
        }).setCloseAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).build();
        dialog.show();
    }

    private void handleButtonClick(ServerButtonBean button) {
        String url = button.url;
        // A button without a url just finishes the flow: onComplete fires and nothing is tracked.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        ProtocolHandler handler = new ProtocolHandler(activity, url);
        // Query parameters are parsed once here because both the block handlers and the tracking
        // step read them.
        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
        if (handler.isBlockBzbPo()) {
            handleCallbackAction(params);
        } else if (handler.isBlockPriceList()) {
            handleBlockAction(params);
        } else {
            handler.handle();
        }
        // Tracking runs after whichever branch ran, including after handle() has navigated.
        trackButtonEvent(params);
    }

    private void handleCallbackAction(Map<String, String> params) {
        // beanCount is a plain url parameter, while the other fields come from the url-decoded
        // JSON in the params parameter; if that JSON is missing or invalid, onProgress is not
        // called.
        int beanCount = LText.getInt(params.get("beanCount"));
        JSONObject params2Json = parseParams(params.get("params"));
        if (params2Json != null) {
            long targetId = params2Json.optLong("targetId");
            int targetType = params2Json.optInt("targetType");
            long priceId = params2Json.optInt("priceId");
            String extraData = params2Json.optString("extraData");
            if (callback != null) {
                callback.onProgress(beanCount, priceId, targetId, targetType, extraData);
            }
        }
    }

    private void handleBlockAction(Map<String, String> params) {
        long cardId = LText.getLong(params.get(""));
        int sourceType = LText.getInt(params.get("sourceType"));
        JSONObject params2Json = parseParams(params.get("params"));
        if (params2Json != null) {
            // Nothing is sent when the params JSON cannot be parsed; missing JSON keys fall back
            // to the optLong/optInt default of 0.
            long blockConfigId = params2Json.optLong("blockConfigId");
            long targetId = params2Json.optLong("targetId");
            int targetType = params2Json.optInt("targetType");
            if (callback != null) {
                callback.onResult(cardId, sourceType, blockConfigId, targetId, targetType);
            }
        }
    }

    /**
     * 埋点
     */
    private void trackButtonEvent(Map<String, String> params) {
        String action = params.get("");
        if (TextUtils.isEmpty(action)) return;
        JSONObject actionJSON = parseParams(action);
        if (actionJSON != null) {
            String trackName = "";
            Map<String, String> trackMap = new HashMap<>();
            // Each key of the decoded JSON becomes an event property, except action, which names
            // the event; e.g. {"action":"x","k":1} sends event x with property k=1.
            Iterator<String> iterator = actionJSON.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = actionJSON.opt(key);
                if (TextUtils.equals(key, "action")) {
                    trackName = value.toString();
                } else {
                    trackMap.put(key, value.toString());
                }
            }
            AnalyticsTracker.create().setAction(trackName).putAll(trackMap).send();
        }
    }

    /**
     * Decodes a URL-encoded string as UTF-8 and parses it as a JSON object; returns null for null
     * or empty input and, after printing the stack trace, for malformed JSON.
     */
    private JSONObject parseParams(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                String pJson = URLDecoder.decode(params, "UTF-8");
                return new JSONObject(pJson);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
