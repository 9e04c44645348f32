/*
 * Loads and shows a full-screen interstitial built from images already cached on the device. Each
 * instance registers itself in a static map under a random UUID when constructed and stays there
 * until release() is called. loadImages() must run first: it picks one InnerAdInfo from AdsConfig,
 * resolves its three cached files, and reports onLoaded or onError(0) to the listener. show() then
 * starts UPInnerInterstitialAdActivity with this instance's id and clears the loaded flag.
 */
package com.up.ads.adapter.interstitial.inner;

import android.content.Context;
import android.content.Intent;

import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.resource.ResourceFiles;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

public class InnerInterstitialAd {

    /**
     * Held weakly so this object does not keep the Context alive; show() cannot launch once the
     * context has been collected.
     */
    private WeakReference<Context> contextRef;
    private String instanceId;
    // Live instances by id, so the activity can find the ad it was started for
    private static HashMap<String,InnerInterstitialAd> instances = new HashMap<>();
    private String buttonImagePath;
    private String imageVPath;
    private String imageHPath;
    private long autoClose;
    private boolean loaded;
    private InnerAdInfo adInfo;
    private InnerAdListener listener;
    private String placement;
    private String affJson;

    public InnerInterstitialAd(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        // The static map keeps this object reachable until release() is called.
        this.instanceId = UUID.randomUUID().toString();
        if (instances == null) {
            instances = new HashMap();
        }
        instances.put(instanceId,this);
    }

    /**
     * Returns null when the id is unknown or has already been released.
     */
    public static InnerInterstitialAd findByName(String instanceId) {
        InnerInterstitialAd instance = null;
        try {
            instance = instances.get(instanceId);
        } catch (Throwable t) {
        }
        return instance;
    }

    /**
     * Runs synchronously and reports through the current listener, so the listener must be set
     * before calling.
     */
    public void loadImages(){
        this.loaded = false;
        try {
            // A null pick, when no ads are configured, makes the next line throw; the catch below
            // then reports onError(0).
            this.adInfo = pickAdInfo();
            File buttonFile = ResourceFiles.getCachedFile(adInfo.iconUrl);
            if (buttonFile != null && buttonFile.exists()) {
                this.buttonImagePath = buttonFile.getAbsolutePath();
            }
            File imgV = ResourceFiles.getCachedFile(adInfo.imageVUrl);
            if (imgV != null && imgV.exists()) {
                this.imageVPath = imgV.getAbsolutePath();
            }
            File imgH = ResourceFiles.getCachedFile(adInfo.imageUrl);
            if (imgH != null && imgH.exists()) {
                this.imageHPath = imgH.getAbsolutePath();
            }
            // Succeeds only when all three files exist. A null file makes exists() throw, which
            // also ends in the catch with onError(0).
            if (adInfo != null && buttonFile.exists() && imgV.exists() && imgH.exists()) {
                loaded = true;
                if (this.listener != null) {
                    this.listener.onLoaded();
                }
            } else {
                if (this.listener != null) {
                    this.listener.onError(0);
                }
            }
        } catch (Throwable t) {
            // 没有可用的广告 (或配置不全) 时也要结束加载
            if (this.listener != null) {
                this.listener.onError(0);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(String requestId){
        try {
            Intent intent = new Intent(contextRef.get(), UPInnerInterstitialAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id lets the activity resolve this instance through findByName; the other extras
            // carry display settings and the caller's request id.
            intent.putExtra("name", instanceId);
            intent.putExtra("autoClose", autoClose);
            intent.putExtra("placement", placement);
            intent.putExtra("affJson", affJson);
            intent.putExtra("requestId", requestId);
            // If the weak context was collected, this throws, and the catch drops the launch
            // without notifying the listener.
            contextRef.get().startActivity(intent);
        }catch (Throwable t) {
        }
        // Cleared even when the launch failed, so isLoaded() stays false until the next
        // loadImages().
        loaded = false;
    }

    /**
     * Until this runs, the static map holds this instance and its listener.
     */
    public void release() {
        if (instances != null) {
            instances.remove(instanceId);
        }
    }

    public void setListener(InnerAdListener listener) {
        this.listener = listener;
    }

    public InnerAdListener getListener() {
        return listener;
    }

    public InnerAdInfo getAdInfo() {
        return adInfo;
    }

    public String getButtonImagePath() {
        return buttonImagePath;
    }

    public String getImageVPath() {
        return imageVPath;
    }

    public String getImageHPath() {
        return imageHPath;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAffJson(String affJson) {
        this.affJson = affJson;
    }

    // Picks one ad at random, weighted by each entry's weight; falls back to the first entry
    private InnerAdInfo pickAdInfo() {
        ArrayList<InnerAdInfo> adBundles = AdsConfig.getInstance().getInnerAdInfos();
        InnerAdInfo adBundle = null;
        try {
            if (adBundles == null || adBundles.isEmpty()) {
                return null;
            }
            // Sums sourceType over all entries as the total weight. With values 1 and 3 the total
            // is 4 and rand falls in 0..3: rand 0 picks the first entry, and 1 to 3 pick the
            // second.
            int allWeight = 0;
            Iterator<InnerAdInfo> iterator = adBundles.iterator();
            while (iterator.hasNext()) {
                adBundle = iterator.next();
                allWeight += adBundle.sourceType;
            }
            int rand = 0;
            // With a zero total, rand stays 0, no entry passes rand < incWeight, and the fallback
            // below picks the first entry.
            if (allWeight > 0) {
                Random random = new Random();
                rand = random.nextInt(allWeight);
            }
            int incWeight = 0;
            iterator = adBundles.iterator();
            while (iterator.hasNext()) {
                adBundle = iterator.next();
                incWeight += adBundle.sourceType;
                if (rand < incWeight) {
                    return adBundle;
                }
            }
        } catch (Throwable t) {
        }
        // Reached when the loop chose no entry or threw.
        adBundle = adBundles.get(0);
        return adBundle;
    }
}
