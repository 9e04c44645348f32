/*
 * Shows a full-screen interstitial for an inner ad, which it finds by the name passed in the
 * launching Intent, and reports show and click events for it. onCreate reads the Intent extras,
 * looks up the ad and its listener, and copies the duration, close position and type from the ad
 * info. It then builds the views, starts the countdown if the duration is positive, notifies the
 * listener and reports a show event. While the countdown runs, a text counter stands in for the
 * close button and back presses are ignored. Clicks on the play button, or on the image for type 2
 * ads, open the landing URL, ping the click URL and report a click event.
 */
package com.up.ads.adapter.interstitial.inner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.identifier.EventReporter;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPInnerInterstitialAdActivity extends Activity implements View.OnClickListener {

    private InnerAdInfo adInfo;

    private ImageView closeButton;
    private TextView closeText;
    private ImageView adImage;
    private ImageView playButton;

    private String closeAlignment;
    /**
     * Seconds left before the close button appears; starts at adInfo.duration and drops by one per
     * tick.
     */
    private long countdown;

    // While the countdown runs, the back button is ignored
    private boolean countdownActive;

    /**
     * Copied from cType; only the value 2 makes the whole image clickable.
     */
    private int adType;

    /**
     * These three extras are passed unchanged into both the show and click events, and affJson is
     * URL-encoded first.
     */
    private String affJson;
    private String placement;
    private String requestId;

    private InnerAdListener listener;

    /**
     * Registry entry found by name; it supplies the listener, the ad info and the local image file
     * paths.
     */
    private InnerInterstitialAd innerAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            String name = getIntent().getStringExtra("name");
            this.placement = getIntent().getStringExtra("placement");
            this.affJson = getIntent().getStringExtra("affJson");
            this.requestId = getIntent().getStringExtra("requestId");
            // Throwing here jumps to the catch, which finishes the activity without notifying the
            // listener.
            innerAd = InnerInterstitialAd.findByName(name);
            if(innerAd == null) {
                throw new IllegalArgumentException("adinfo is null");
            }
            listener = innerAd.getListener();
            adInfo = innerAd.getAdInfo();
            if (adInfo != null) {
                countdown = adInfo.duration;
                closeAlignment = adInfo.closePosition;
                adType = adInfo.cType;
            }
            // initViews must run before startCountdown, because each tick writes to closeText,
            // which is assigned there.
            initViews();
            if (countdown > 0) {
                countdownActive = true;
                startCountdown();
            }
            if (listener != null) {
                listener.onShow();
            }
            // The show event carries a one-element array holding the ad's package with order 1.
            JSONArray showOffer = new JSONArray();
            JSONObject showObj = new JSONObject();
            showObj.put("__show_pkg", adInfo.pkg);
            showObj.put("__show_order", 1);
            showOffer.put(showObj);
            HashMap<String, String> map = new HashMap<>();
            if (this.affJson != null) {
                map.put(EncodedStrings.affJsonKey, URLEncoder.encode(this.affJson, IdCache.CHARSET_NAME));
            }
            map.put(EncodedStrings.KEY_PLACEMENT, placement);
            map.put("__show_offer", showOffer.toString());
            map.put(EncodedStrings.KEY_REQUEST_ID, this.requestId);
            EventReporter.create().setEventName("_NEW_INNER_SHOW").addParams(map).reportIfEnabled();
        } catch (Throwable t) {
            finish();
        }
    }

    private void startCountdown() {
        // Each tick decrements, shows the new value and reschedules itself with a delay of 1000.
        // With duration 3, the text shows 3, then 2, then 1, and on the third tick countdown
        // reaches 0, the text hides and the close button appears.
        AsyncExecutor.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                        countdown--;
                        if (countdown > 0) {
                            countdownActive = true;
                            closeText.setText(""+countdown);
                            startCountdown();
                        }
                        else {
                            countdownActive = false;
                            closeText.setVisibility(View.GONE);
                            closeButton.setVisibility(View.VISIBLE);
                        }
                } catch (Throwable t) {
                }
            }
        },1000);
    }

    private void initViews() {
        try {
        // The layout and view ids are resolved at runtime from name strings and type keys rather
        // than from generated constants.
        setContentView(AsyncExecutor.getResourceId(this, EncodedStrings.layoutType, "ad_activity_inner"));
        closeButton = findViewById(AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_close"));
        closeText = findViewById(AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_close_text"));
        adImage = findViewById(AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_image"));
        playButton = findViewById(AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_play"));
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        if (adType == 2) {
            adImage.setOnClickListener(this);
        }
        playButton.setImageBitmap(BitmapFactory.decodeFile(innerAd.getButtonImagePath()));
        // An orientation of "l" selects the horizontal image; any other value selects the vertical
        // one.
        if (DeviceInfo.getOrientation(this).equals("l")) {
            adImage.setImageBitmap(BitmapFactory.decodeFile(innerAd.getImageHPath()));
        } else {
            adImage.setImageBitmap(BitmapFactory.decodeFile(innerAd.getImageVPath()));
        }
        // For "left", the right-align rule is swapped for left-align on both the button and the
        // counter, so they share a corner.
        if (closeAlignment.equals("left")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeButton.setLayoutParams(params);
            RelativeLayout.LayoutParams closeTextParams = (RelativeLayout.LayoutParams) closeText.getLayoutParams();
            closeTextParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeText.setLayoutParams(closeTextParams);
        }
        // Because onConfigurationChanged also calls this method, the visible control always
        // matches the current countdown value.
        if (countdown > 0) {
            closeText.setText("" + countdown);
            closeText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            closeText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
        } catch (Throwable t) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After finishing, control falls through to the next check, which doesn't match the close
        // id.
        if (id == AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_close")) {
            if (listener != null) {
                listener.onClose();
            }
            finish();
        }
        // The image only has this listener when adType is 2, so other types respond only through
        // the play button.
        if (id == AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_play") ||
                id == AsyncExecutor.getResourceId(this, EncodedStrings.idType, "ad_inner_image") ) {
            if (adInfo != null) {
                try {
                    // A failure to open the landing URL is swallowed, so the click ping, the
                    // listener callback and the event still run.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.landingUrl)));
                } catch (Throwable t) {
                }
                if (adInfo.clickUrl != null) {
                    ServerRequests.ping(adInfo.clickUrl);
                }
            }
            if (listener != null) {
                listener.onClick();
            }
            try {
                HashMap<String, String> map = new HashMap<>();
                if (this.affJson != null) {
                    map.put(EncodedStrings.affJsonKey, URLEncoder.encode(this.affJson, IdCache.CHARSET_NAME));
                }
                map.put(EncodedStrings.KEY_PLACEMENT, placement);
                map.put("__click_pkg", adInfo.pkg);
                map.put(EncodedStrings.KEY_REQUEST_ID, this.requestId);
                EventReporter.create().setEventName("_NEW_INNER_CLICK").addParams(map).reportIfEnabled();
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The same close path as the close button is used here, but nothing happens at all while
        // the countdown is active.
        if (!countdownActive) {
            if (listener != null) {
                listener.onClose();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }
}
