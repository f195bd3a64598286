/*
 * A dialog fragment that offers the upgrade stored by UpgradeSupplier. It shows the title and
 * description, and adds a cancel button only when the update is not mandatory. The confirm button
 * records the strategy id with the current version code and starts InstallApkService with the APK
 * URL. showIfNeeded() decides whether to show the dialog at all: it checks the response and the
 * version codes, a remaining-show count and a minimum interval, and after each show it updates the
 * count and the time in storage.
 */
package com.mitera.apm.upgrade.rollout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.apm.AppResources;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.StringUtils2;

public class UpgradeDialog extends DialogFragment {

    private UpgradeResponse response;

    public UpgradeDialog() {
        // The response is read once at construction; a null response gives a dialog with no title,
        // message or buttons.
        this.response = UpgradeSupplier.getInstance().getResponse();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        UpgradeDialog dialog = this;
        UpgradeResponse r = response;
        if (r != null) {
            builder.setTitle(r.title)
                    .setMessage(r.desc)
                    .setPositiveButton(AppResources.string.apm_confirm, (dialog1, which) -> {
                        dialog.onPositiveClick(dialog1, which);
                    });
            // Without a negative button, and with setCancelable(false) below, a mandatory update
            // can only be closed through confirm.
            if (!r.mandatory) {
                builder.setNegativeButton(AppResources.string.apm_cancel, (dialog12, which) -> {
                    dialog.onNegativeClick(dialog12, which);
                });
            }
        }
        return builder.create();
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        // Stores "strategyId:versionCode" before the download starts, so a later launch with a
        // higher version code can report the strategy as activated.
        UpgradeSupplier.savePreAppVersionCode(response.strategyId);

        getActivity().startService(InstallApkService.createIntent(getActivity(), response.url));
        dismiss();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog; only its buttons dismiss it.
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void showIfNeeded(FragmentManager manager) {
        // Nothing is shown without an update flag, a download URL and popup settings.
        if (this.response == null || !this.response.update
                || TextUtils.isEmpty(this.response.url)
                || this.response.popup == null) {
            return;
        }

        try {
            String localInfo = AppInfo.getVersionCode().trim();
            long localCode = StringUtils2.toLong(localInfo);
            long newCode = StringUtils2.toLong(String.valueOf(this.response.versionCode).trim());
            // skip when the offered version is not newer than the installed one
            if ((localCode > 0 && newCode > 0) && newCode <= localCode) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        UpgradeSupplier supplier = UpgradeSupplier.getInstance();
        int count = UpgradeSupplier.getRemainingCount();
        // A count of 0 means the allowed number of shows is used up, or the response had no
        // positive frequency.
        if (count == 0) {
            return;
        }

        long days = supplier.getPopupIntervalMillis();
        // Example: with an interval of 1 day (86,400,000 ms) and the last show 10 hours ago, the
        // dialog is skipped.
        if (System.currentTimeMillis() - UpgradeSupplier.getPopupTime() < days) {
            return;
        }
        show(manager, "tag_upgrade_dialog");

        // Example: a frequency of 2 stores a count of 2, the first show leaves 1 and the second
        // leaves 0, after which the check above blocks further shows.
        --count;
        if (count >= 0) supplier.saveRemainingCount(count);
        supplier.savePopupTime(System.currentTimeMillis());
    }
}
