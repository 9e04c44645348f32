/*
 * Reports whether third-party ad SDKs are present in the app by probing for marker classes through
 * AsyncExecutor.classExists, and builds a display version string for a named adapter. isDexPresent
 * maps a dex file name to a probe, and isAdapterAvailable maps an AdNetwork value to a probe.
 * getAdapterVersion first gates on isAdapterAvailable, then reads the version either from the
 * SDK's own static API or by reflection through readStaticFieldValue. No state is kept, so every
 * call probes the classpath again.
 */
package com.up.ads.dexload;

import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;

import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;

import jp.maio.sdk.android.MaioAds;

public class SdkAvailability {


    /**
     * Most markers are matched by substring (contains), but the facebook core, exo player and
     * DEX_VUNGLE names need exact equality. A name is accepted if any matching entry's probe
     * succeeds, so a name containing two markers passes when either SDK is present. A null name
     * throws NullPointerException.
     */
    public static boolean isDexPresent(String name)
    {
        return (name.contains(EncodedStrings.DEX_ADCOLONY) && isAdColonyInstalled()
                || name.contains(EncodedStrings.DEX_APPLOVIN) && isAppLovinInstalled()
                || name.equals(EncodedStrings.DEX_FACEBOOK) && isFacebookCoreInstalled()
                || name.equals("dex_facebook_exo_player.jar") && isFacebookExoInstalled()
                || name.equals(EncodedStrings.DEX_VUNGLE) && isVungleSecondaryInstalled()
                || name.contains(EncodedStrings.DEX_UNITY) && isUnityInstalled()
                || name.contains(EncodedStrings.DEX_VUNGLE_2) && isVungleInstalled()
                || name.contains(EncodedStrings.DEX_CHARTBOOST) && isChartboostInstalled()
                || name.contains(EncodedStrings.DEX_PLAYABLEADS) && isPlayableAdsInstalled()
                || name.contains(EncodedStrings.DEX_IRONSOURCE) && isIronSourceInstalled()
                || name.contains(EncodedStrings.DEX_VK) && isVkInstalled()
                || name.contains(EncodedStrings.DEX_MAIO) && isMaioInstalled()
                || name.contains(EncodedStrings.DEX_NEND) && isNendInstalled()
                || name.contains(EncodedStrings.DEX_AMAZON) && isAmazonInstalled());
    }

    /**
     * All four marker classes must load; a single missing one makes the whole check false.
     */
    public static boolean isAdmobInstalled() {
        boolean admobCheck = AsyncExecutor.classExists(EncodedStrings.ADMOB_CLASS_1);
        boolean admobCheck2 = AsyncExecutor.classExists(EncodedStrings.ADMOB_CLASS_2);
        boolean admobCheck3 = AsyncExecutor.classExists(EncodedStrings.ADMOB_CLASS_3);
        boolean admobCheck4 = AsyncExecutor.classExists(EncodedStrings.ADMOB_CLASS_4);
        return admobCheck && admobCheck2 && admobCheck3 && admobCheck4;
    }

    /**
     * Needs the extra class and also the full four-class check from isAdmobInstalled.
     */
    public static boolean isAdmobNewInstalled() {
        boolean admobCheck = AsyncExecutor.classExists(EncodedStrings.ADMOB_NEW_CLASS);
        return admobCheck && isAdmobInstalled();
    }


    public static boolean isFacebookCoreInstalled() {
        boolean Facebook1 = AsyncExecutor.classExists(EncodedStrings.FACEBOOK_CLASS_1);
        boolean Facebook2 = AsyncExecutor.classExists(EncodedStrings.FACEBOOK_CLASS_2);
        boolean Facebook3 = AsyncExecutor.classExists(EncodedStrings.FACEBOOK_CLASS_3);
        boolean Facebook4 = AsyncExecutor.classExists(EncodedStrings.FACEBOOK_CLASS_4);
        return Facebook1 && Facebook2 && Facebook3 && Facebook4;
    }
    
    /**
     * Adds a fifth class on top of the core four. isDexPresent uses only the core check, while
     * isAdapterAvailable and therefore getAdapterVersion use this stricter one.
     */
    public static boolean isFacebookInstalled() {
        boolean Facebook1 = AsyncExecutor.classExists(EncodedStrings.FACEBOOK_CLASS_5);
        return Facebook1 && isFacebookCoreInstalled();
    }

    /**
     * Needs both the primary and the secondary class. The exact DEX_VUNGLE name in isDexPresent
     * checks only the secondary one, while the DEX_VUNGLE_2 substring uses this full check.
     */
    public static boolean isVungleInstalled() {
        boolean vungleCheck = AsyncExecutor.classExists(EncodedStrings.VUNGLE_CLASS);
        return vungleCheck && isVungleSecondaryInstalled();
    }

    public static boolean isAdColonyInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.ADCOLONY_CLASS);
    }

    public static boolean isUnityInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.UNITY_CLASS);
    }

    public static boolean isAppLovinInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.APPLOVIN_CLASS);
    }

    public static boolean isPlayableAdsInstalled() {
        boolean playableAdsCheck1 = AsyncExecutor.classExists(EncodedStrings.PLAYABLEADS_CLASS_1);
        boolean playableAdsCheck2 = AsyncExecutor.classExists(EncodedStrings.PLAYABLEADS_CLASS_2);
        return playableAdsCheck1 && playableAdsCheck2;
    }

    /**
     * Probes a different pair of classes from isPlayableAdsInstalled, though its version is later
     * read from the same PLAYABLEADS_VERSION_CLASS.
     */
    public static boolean isPlayableAdsInnerInstalled() {
        boolean playableAdsCheck1 = AsyncExecutor.classExists(EncodedStrings.PLAYABLEADS_INNER_CLASS_1);
        boolean playableAdsCheck2 = AsyncExecutor.classExists(EncodedStrings.PLAYABLEADS_INNER_CLASS_2);
        return playableAdsCheck1 && playableAdsCheck2;
    }

    public static boolean isChartboostInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.CHARTBOOST_CLASS);
    }

    public static boolean isChartboostNInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.CHARTBOOST_N_CLASS);
    }

    public static boolean isIronSourceInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.IRONSOURCE_CLASS);
    }

    public static boolean isVkInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.VK_CLASS);
    }

    public static boolean isMaioInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.MAIO_CLASS);
    }

    public static boolean isNendInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.NEND_CLASS);
    }

    public static boolean isVungleSecondaryInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.VUNGLE_SECONDARY_CLASS);
    }
    
    public static boolean isFacebookExoInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.FACEBOOK_EXO_CLASS);
    }

    public static boolean isAmazonInstalled() {
        return AsyncExecutor.classExists(EncodedStrings.AMAZON_CLASS);
    }

    /**
     * Adapter names are compared by exact equality. INNER is accepted with no class probe at all.
     * The _R variants reuse the same probes as their base networks. An unknown name returns false,
     * and a null name throws NullPointerException.
     */
    public static boolean isAdapterAvailable(String adapterName) {
        return (adapterName.equals(AdNetwork.ADMOB.getValue()) && isAdmobInstalled())
                || (adapterName.equals(AdNetwork.ADMOB_NEW.getValue()) && isAdmobNewInstalled())
                || (adapterName.equals(AdNetwork.ADCOLONY.getValue()) && isAdColonyInstalled())
                || (adapterName.equals(AdNetwork.VUNGLE.getValue()) && isVungleInstalled())
                || (adapterName.equals(AdNetwork.UNITY.getValue()) && isUnityInstalled())
                || (adapterName.equals(AdNetwork.APPLOVIN.getValue()) && isAppLovinInstalled())
                || (adapterName.equals(AdNetwork.CHARTBOOST.getValue()) && isChartboostInstalled())
                || (adapterName.equals(AdNetwork.CHARTBOOST_N.getValue()) && isChartboostNInstalled())
                || (adapterName.equals(AdNetwork.PLAYABLEADS.getValue()) && isPlayableAdsInstalled())
                || (adapterName.equals(AdNetwork.FACEBOOK.getValue()) && isFacebookInstalled())
                || (adapterName.equals(AdNetwork.IRONSOURCE.getValue()) && isIronSourceInstalled())
                || (adapterName.equals(AdNetwork.VK.getValue()) && isVkInstalled())
                || (adapterName.equals(AdNetwork.PLAYABLEADS_INNER.getValue()) && isPlayableAdsInnerInstalled())
                || (adapterName.equals(AdNetwork.MAIO.getValue()) && isMaioInstalled())
                || (adapterName.equals(AdNetwork.NEND.getValue()) && isNendInstalled())
                || (adapterName.equals(AdNetwork.INNER.getValue()))
                || (adapterName.equals(AdNetwork.ADMOB_R.getValue()) && isAdmobInstalled())
                || (adapterName.equals(AdNetwork.FACEBOOK_R.getValue()) && isFacebookInstalled())
                || (adapterName.equals(AdNetwork.IRONSOURCE_R.getValue()) && isIronSourceInstalled())
                || (adapterName.equals(AdNetwork.AMAZON.getValue()) && isAmazonInstalled());
    }

    /**
     * Returns "N/A" when the adapter is unavailable or no version could be read; otherwise it
     * returns "ver. " plus the version. For example, a Facebook version field of V with the
     * bidding class present yields "ver. V-bid".
     */
    public static String getAdapterVersion(Context context, String adapterName) {
        String version = "";
        if (!isAdapterAvailable(adapterName)) {
            return "N/A";
        } else {
            // Any Throwable raised by an SDK call, such as a linkage error, is caught here. The
            // version is reset to "", so the method reports "N/A" instead of failing.
            try {
                // The branches are independent if statements rather than else-if, so the value
                // kept is the one written by the last branch whose name matches.
                if (adapterName.equals(AdNetwork.ADMOB.getValue())
                        || adapterName.equals(AdNetwork.ADMOB_NEW.getValue())
                        || adapterName.equals(AdNetwork.ADMOB_R.getValue())) {
                    version = MobileAds.getVersionString();
                }
                if (adapterName.equals(AdNetwork.ADCOLONY.getValue())) {
                    version = AdColony.getSDKVersion();
                }

                if (adapterName.equals(AdNetwork.UNITY.getValue())) {
                    version = UnityAds.getVersion();
                }

                if (adapterName.equals(AdNetwork.VUNGLE.getValue())) {
                    // Read by reflection instead of a direct API call, so a missing class or field
                    // gives "" rather than an exception.
                    version = readStaticFieldValue(EncodedStrings.VUNGLE_VERSION_CLASS, EncodedStrings.VERSION_FIELD_NAME);
                }
                if (adapterName.equals(AdNetwork.APPLOVIN.getValue())) {
                    version = readStaticFieldValue(EncodedStrings.APPLOVIN_VERSION_CLASS, EncodedStrings.APPLOVIN_VERSION_FIELD_NAME);
                }
                if (adapterName.equals(AdNetwork.CHARTBOOST.getValue())) {
                    version = Chartboost.getSDKVersion();
                }
                if (adapterName.equals(AdNetwork.CHARTBOOST_N.getValue())) {
                    version = HeliumSdk.getVersion();
                }

                if (adapterName.equals(AdNetwork.PLAYABLEADS.getValue())) {
                    version = readStaticFieldValue(EncodedStrings.PLAYABLEADS_VERSION_CLASS, EncodedStrings.VERSION_FIELD_NAME);
                }
                if (adapterName.equals(AdNetwork.FACEBOOK.getValue())
                        || adapterName.equals(AdNetwork.FACEBOOK_R.getValue())) {
                    version = readStaticFieldValue(EncodedStrings.FACEBOOK_VERSION_CLASS, EncodedStrings.VERSION_FIELD_NAME);
                    // Only the presence of this class decides the suffix; its absence is not
                    // treated as an error.
                    boolean isFacebookBidding = AsyncExecutor.classExists("com.facebook.bidding.FBAdBidRequest");
                    // The suffix is appended only when a version was read, so an empty field stays
                    // empty and still ends as "N/A".
                    if (!TextUtils.isEmpty(version)) {
                        if (isFacebookBidding) {
                            version = version + "-bid";
                        } else {
                            version = version + "-nobid";
                        }
                    }
                }
                if (adapterName.equals(AdNetwork.IRONSOURCE.getValue())
                        || adapterName.equals(AdNetwork.IRONSOURCE_R.getValue())) {
                    version = IronSourceUtils.getSDKVersion();
                }
                if (adapterName.equals(AdNetwork.VK.getValue())) {
                    // The field name "e" is passed literally, not taken from EncodedStrings.
                    version = readStaticFieldValue(EncodedStrings.VK_VERSION_CLASS, "e");
                }

                if (adapterName.equals(AdNetwork.PLAYABLEADS_INNER.getValue())) {
                    version = readStaticFieldValue(EncodedStrings.PLAYABLEADS_VERSION_CLASS, EncodedStrings.VERSION_FIELD_NAME);
                }


                if (adapterName.equals(AdNetwork.MAIO.getValue())) {
                    version = MaioAds.getSdkVersion();
                }

                if (adapterName.equals(AdNetwork.NEND.getValue())) {
                    // NEND always produces "", so it reports "N/A" even when the SDK is installed.
                    version = "";
                }

                if (adapterName.equals(AdNetwork.INNER.getValue())) {
                    // INNER reports a fixed constant rather than a probed value, so the result is
                    // always "ver. 3008.1".
                    version = "3008.1";
                }
                if (adapterName.equals(AdNetwork.APPLOVIN.getValue())) {
                    version = readStaticFieldValue(EncodedStrings.APPLOVIN_VERSION_CLASS, EncodedStrings.APPLOVIN_VERSION_FIELD_NAME);
                }
                if (adapterName.equals(AdNetwork.AMAZON.getValue())) {
                    version = AdRegistration.getVersion();
                }
            } catch (Throwable ignore) {
                version = "";
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a null returned by an SDK version
        // call also maps to "N/A".
        if (TextUtils.isEmpty(version)) {
            return "N/A";
        }
        return "ver. " + version;
    }

    /**
     * getDeclaredField finds only fields declared on the class itself, not inherited ones, and
     * setAccessible allows private fields to be read. For a static field, the object argument
     * passed to get is ignored. A null field value makes toString throw, which is caught like any
     * other failure, so the result is "" whenever the class, field or value is missing.
     */
    private static String readStaticFieldValue(String className, String fieldName) {
        String fieldValue = "";
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldValue = field.get(clazz).toString();
        } catch (Throwable ignore) {
        }
        return fieldValue;
    }

}
