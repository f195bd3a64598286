/*
 * Makes a piece of text clickable for a phone number and draws it without an underline. A click
 * hands the string to ProtocolHandler when that recognizes an app or web address. Otherwise a
 * dialog offers calling, texting, adding to contacts or copying, and a listener carries out the
 * chosen option on the number with any "tel:" prefix removed.
 */
package com.mitera.bradelia.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mitera.bradelia.common.dialog.OptionsDialog;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public class PhoneClickSpan extends ClickableSpan {

    private Context context;

    public String phone;

    public PhoneClickSpan(Context context, String phone) {
        super();
        this.context = context;
        this.phone = phone;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // 取消超链接样式
        super.updateDrawState(ds);
        // The parent call keeps the link colour; only the underline is turned off.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        ProtocolHandler handler = new ProtocolHandler(context, phone);

        if (handler.isAppType() || handler.isWebType()) {
            handler.handle();
        } else {
            showPhoneOptions(context, phone);
        }
    }

    public static void showPhoneOptions(Context context, String phone) {
        // The order of these options is the index PhoneOptionListener reads back from the clicked
        // view's tag, so reordering or inserting options must update its switch to match.
        String[] option = new String[]{"打电话", "发短信", "添加到通讯录", "复制到剪贴板"};
        new OptionsDialog(context).showItems(option, new PhoneOptionListener(context, phone));
    }

    private static class PhoneOptionListener implements View.OnClickListener {
        private Context context;
        private String phone;

        private PhoneOptionListener(Context context, String phone) {
            this.context = context;
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            // The tag is expected to hold the option index as an Integer. Values 0 to 3 map to the
            // cases below, and any other value does nothing.
            int position = (Integer) v.getTag();
            String clearPhoneNum = phone;
            if (clearPhoneNum.startsWith("tel:")) {
                // Strips a "tel:" scheme, so "tel:123" becomes "123" before it is dialled, texted,
                // saved or copied.
                clearPhoneNum = clearPhoneNum.substring(4, clearPhoneNum.length());
            }
            switch (position) {
                case 0:
                    StringUtils2.callPhone(context, clearPhoneNum);
                    break;
                case 1:
                    // An smsto URI with ACTION_SENDTO opens a messaging app addressed to the
                    // number without sending anything.
                    Uri smsToUri = Uri.parse("smsto:" + clearPhoneNum);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    // Failures to open the SMS app are logged and reported to the user.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        MException.printError(PhoneClickSpan.class.getSimpleName(), e);
                        T.ss("发送短信失败");
                    }
                    break;
                case 2:
                    try {
                        //调用系统通讯录Intent
                        addToContacts(clearPhoneNum);
                    } catch (Exception e) {
                        MException.printError(PhoneClickSpan.class.getSimpleName(), e);
                        T.ss("添加通讯录失败");
                    }
                    break;
                case 3:
                    copyToClipboard(clearPhoneNum);
                    T.ss("手机号已复制");
                    break;
            }

        }

        //添加联系人
        private void addToContacts(String mNumber) throws Exception {
            // Opens the new-contact screen with the number prefilled through the "phone" extra. If
            // no activity can handle the intent, the call throws, and the caller turns that into
            // an error toast.
            Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse
                    ("content://com.android.contacts"), "contacts"));
            intent.setType("vnd.android.cursor.dir/person");
            intent.putExtra("phone", mNumber);
            context.startActivity(intent);
        }

        private void copyToClipboard(String copy) {
            // A null context or an empty number makes the copy a no-op.
            if (context == null) return;

            if (LText.empty(copy)) return;

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("copy", copy);
            clipboard.setPrimaryClip(clipData);
        }
    }
}
