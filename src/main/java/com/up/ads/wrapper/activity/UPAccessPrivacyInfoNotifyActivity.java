/*
 * Shows a privacy notice as a dialog that cannot be cancelled and reports the user's choice
 * through a static callback. The message text comes from a stored preference, or from a bundled
 * string resource when that preference is empty. Each of the two buttons calls the matching method
 * on the callback and then finishes the activity. The callback must be set through
 * setStatusCallback before the activity starts. It is cleared only when the activity is really
 * finishing.
 */
package com.up.ads.wrapper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings3.IdCache;

public class UPAccessPrivacyInfoNotifyActivity extends Activity {
    /**
     * Static so the caller can hand it over before any instance exists; setting it again replaces
     * the previous callback for every later dialog.
     */
    private static UPAdsSdk.UPAccessPrivacyInfoStatusCallBack statusCallback;

    public static void setStatusCallback(UPAdsSdk.UPAccessPrivacyInfoStatusCallBack callback) {
        statusCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PrefsStore.getString(getApplicationContext(), IdCache.messageKey);
        // TextUtils.isEmpty covers both a missing (null) and an empty stored message, so either
        // one falls back to the bundled text.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(AsyncExecutor.getResourceId(this, "string", "ad_gdpr_message"));
        }
        int alertDialogStyle = AsyncExecutor.getResourceId(this, "style", "UpAlertDialogStyle");
        // From API 21 the platform Material alert theme replaces the style found above, so the
        // custom style only takes effect on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogStyle = android.R.style.Theme_Material_Light_Dialog_Alert;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, alertDialogStyle);
        // setCancelable(false) stops back presses and outside touches from dismissing the dialog,
        // so a button press is what reports a result and finishes the activity.
        builder.setMessage(msg).setCancelable(false).setNegativeButton(getString(AsyncExecutor.getResourceId(this, "string", "ad_gdpr_define")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (statusCallback != null) {
                    statusCallback.onAccessPrivacyInfoDefined();
                }
                UPAccessPrivacyInfoNotifyActivity.this.finish();
            }
        }).setPositiveButton(getString(AsyncExecutor.getResourceId(this, "string", "ad_gdpr_accept")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (statusCallback != null) {
                    statusCallback.onAccessPrivacyInfoAccepted();
                }
                UPAccessPrivacyInfoNotifyActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking isFinishing keeps the callback across a configuration-change recreation, so the
        // recreated dialog can still report the user's choice.
        if (isFinishing()) {
            statusCallback = null;
        }
    }
}
