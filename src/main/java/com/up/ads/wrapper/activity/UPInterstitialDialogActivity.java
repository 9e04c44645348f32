/*
 * Shows a dialog-style screen whose layout, message view and OK button are found by resource name
 * at runtime; the message shows the close tip, and pressing OK finishes the activity.
 */
package com.up.ads.wrapper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;

public class UPInterstitialDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they would find no
        // views.
        setContentView(AsyncExecutor.getResourceId(this, EncodedStrings.layoutType, "ad_activity_dialog"));
        TextView msg = (TextView) findViewById(AsyncExecutor.getResourceId(this,EncodedStrings.idType, "ad_dialog_msg"));
        msg.setText(getString(AsyncExecutor.getResourceId(this,"string", "ad_close_tip")));
        Button button = (Button) findViewById(AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_dialog_ok"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
