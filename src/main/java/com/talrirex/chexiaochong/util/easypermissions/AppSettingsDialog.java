/*
 * Shows a dialog with the given rationale whose confirm button opens this app's details page in
 * system settings; the Builder holds the host, text and request code, and build copies them into a
 * dialog whose fields cannot change.
 */
package com.talrirex.chexiaochong.util.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to grant a permanently denied permission in the app's system settings, which
 * are started for the host's result with the request code.
 */
public class AppSettingsDialog {

    private final Activity mHost;
    private final String mRationale;
    private final int mRequestCode;

    private AppSettingsDialog(Builder builder) {
        mHost = builder.mHost;
        mRationale = builder.mRationale;
        mRequestCode = builder.mRequestCode;
    }

    public void show() {
        // The title and both button labels are fixed Chinese text; only the message comes from the
        // caller.
        new AlertDialog.Builder(mHost)
                .setTitle("需要权限")
                .setMessage(mRationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mHost.getPackageName(), null));
                        // The result comes back to the host's onActivityResult with this request
                        // code, where the permissions can be checked again.
                        mHost.startActivityForResult(intent, mRequestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity mHost;
        private final String mRationale;
        /**
         * Used when setRequestCode is never called.
         */
        private int mRequestCode = 125;

        public Builder(Activity host, String rationale) {
            mHost = host;
            mRationale = rationale;
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
