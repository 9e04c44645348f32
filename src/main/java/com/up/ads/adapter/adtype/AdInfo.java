/*
 * Holds one ad slot's configuration as public fields, filled in by callers after construction, and
 * derives an identity key from them. getKey chooses, first by adType and then by networkName,
 * which id field is appended to the network name. equals and hashCode compare only that key, so
 * two slots with the same key count as the same slot whatever their other fields hold. Key fields
 * must therefore not change while an instance is stored in a hash-based collection.
 */
package com.up.ads.adapter.adtype;

import android.text.TextUtils;

/**
 * 代表一个广告位
 */
public class AdInfo {

    /**
     * Must be set before getKey runs for INTERSTITIAL or REWARDVIDEO, because it is the receiver
     * of every equals check there.
     */
    public String networkName;
    public String placementId;
    public String appId;
    public String appKey;
    public String unitId;
    /**
     * getKey also reads this for Unity and Vungle keys, and for IronSource it overwrites an empty
     * value with "0".
     */
    public String instanceId; //Ironsouce 使用
    public String zoneId;
    public String position;
    public String affInfo;
    public String vendor;
    public String appName;
    public String clickUrl;
    /**
     * Appended as decimal text for NEND keys, so an unset slot gives a key ending in "_0".
     */
    public int slotNumber;
    public String displayName;
    public String chartboostLocation;
    public String adContent;
    public String landingUrl;
    public String htmlUrl;
    public String title;
    public String subtitle;
    public String description;
    public String iconUrl;
    public String videoUrl;
    public String offerId;
    public boolean hasPreloaded;
    public String adId;
    public long expireTime;
    public long createTime;
    public String rewardName;
    public int rewardCount;
    public int priority;
    public AdType adType; //广告类型
    public int showCount = 1;
    public boolean biddingEnabled;
    public double highPrice;
    public double ecpm;

    /**
     * adType is fixed here and selects the getKey branch; every other field keeps its default
     * until the caller assigns it.
     */
    public AdInfo(AdType adType){
        this.adType = adType;
    }

    public String getKey(){

        // Any network or ad type not matched below keeps the bare network name as its key.
        String finalKey = networkName;

        if(adType == AdType.BANNER || adType == AdType.RECTANGLE){
            finalKey = networkName;
        } else if(adType == AdType.INTERSTITIAL){
            // For example, ADMOB with placementId "123" yields the network name followed by
            // "_123".
            if(networkName.equals(AdNetwork.ADMOB.getValue()) || networkName.equals(AdNetwork.FACEBOOK.getValue()) ||
                    networkName.equals(AdNetwork.INNER.getValue()) || networkName.equals(AdNetwork.VK.getValue())){
                finalKey = networkName + "_" + placementId;
            } else if(networkName.equals(AdNetwork.UNITY.getValue()) || networkName.equals(AdNetwork.VUNGLE.getValue())){
                finalKey = networkName + "_" + instanceId;
            } else if(networkName.equals(AdNetwork.AMAZON.getValue())){
                finalKey = networkName;
            }else if(networkName.equals(AdNetwork.CHARTBOOST.getValue()) || networkName.equals(AdNetwork.CHARTBOOST_N.getValue())){
                finalKey = networkName + "_" + chartboostLocation;
            }else if(networkName.equals(AdNetwork.MAIO.getValue()) || networkName.equals(AdNetwork.APPLOVIN.getValue()) || networkName.equals(AdNetwork.ADCOLONY.getValue())){
                finalKey = networkName + "_" + zoneId;
            }else if(networkName.equals(AdNetwork.NEND.getValue())){
                finalKey = networkName + "_" + slotNumber;
            }else if(networkName.equals(AdNetwork.PLAYABLEADS.getValue()) || networkName.equals(AdNetwork.PLAYABLEADS_INNER.getValue())){
                finalKey = networkName + "_" + appKey;
            }else if(networkName.equals(AdNetwork.ADMOB_R.getValue())){
                // A fixed literal, so every ADMOB_R interstitial slot shares one key; ADMOB reward
                // video below produces the same string, so those compare equal too.
                finalKey = "admob_reward_video";
            }else if(networkName.equals(AdNetwork.FACEBOOK_R.getValue())){
                finalKey = "facebook_rd_"+placementId;
            }else if(networkName.equals(AdNetwork.IRONSOURCE.getValue())){
                // Side effect: writes "0" back into the field, so later reads see "0" rather than
                // null or empty.
                if(TextUtils.isEmpty(instanceId)){
                    instanceId = "0";
                }
                // Prefixes with the IRONSOURCE value, not networkName; the "_i_" and "_r_"
                // separators keep interstitial and reward keys apart.
                finalKey = AdNetwork.IRONSOURCE.getValue() + "_i_" + instanceId;
            } else if(networkName.equals(AdNetwork.IRONSOURCE_R.getValue())){
                if(TextUtils.isEmpty(instanceId)){
                    instanceId = "0";
                }
                // For instanceId "5" this gives the IRONSOURCE value plus "_r_5", the same key the
                // IronSource reward-video branch produces, so the two slots compare equal.
                finalKey = AdNetwork.IRONSOURCE.getValue() + "_r_" + instanceId;
            }
        }  else if(adType == AdType.REWARDVIDEO){
            // Unlike the interstitial branch, no appKey is appended, so all PlayableAds reward
            // slots of one network share a key.
            if(networkName.equals(AdNetwork.PLAYABLEADS.getValue()) || networkName.equals(AdNetwork.PLAYABLEADS_INNER.getValue())){
                finalKey = networkName;
            }  else if(networkName.equals(AdNetwork.CHARTBOOST.getValue()) || networkName.equals(AdNetwork.CHARTBOOST_N.getValue())){
                finalKey = networkName + "_" + chartboostLocation;
            }  else if(networkName.equals(AdNetwork.VUNGLE.getValue()) || networkName.equals(AdNetwork.UNITY.getValue())){
                finalKey = networkName + "_" + instanceId;
            } else if(networkName.equals(AdNetwork.IRONSOURCE.getValue())){
                if(TextUtils.isEmpty(instanceId)){
                    instanceId = "0";
                }
                finalKey = networkName + "_r_" + instanceId;
            } else if(networkName.equals(AdNetwork.VK.getValue())){
                finalKey = networkName + "_" + placementId;
            }else if(networkName.equals(AdNetwork.NEND.getValue())){
                finalKey = networkName + "_" + slotNumber;
            }else if(networkName.equals(AdNetwork.MAIO.getValue()) || networkName.equals(AdNetwork.APPLOVIN.getValue()) || networkName.equals(AdNetwork.ADCOLONY.getValue())){
                finalKey = networkName + "_" + zoneId;
            } else if(networkName.equals(AdNetwork.ADMOB.getValue())){
                finalKey = "admob_reward_video";
            } else if(networkName.equals(AdNetwork.ADMOB_NEW.getValue())){
                finalKey = "admob_new_" + unitId;
            } else if(networkName.equals(AdNetwork.FACEBOOK.getValue())){
                finalKey = "facebook_rd_"+placementId;
            }
        } else if(adType == AdType.ICON){
            finalKey = networkName;
        }
        // For BANNER, RECTANGLE and ICON the key is the network name alone, so every slot of one
        // network compares equal.
        return finalKey;
    }

    @Override
    public String toString() {
        // May return null when displayName was never assigned.
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // A null or non-AdInfo argument fails instanceof and gives false.
        if(o instanceof AdInfo){
            AdInfo other = (AdInfo) o;
            result= this.getKey().equals(other.getKey());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so equal objects hash alike.
        return getKey().hashCode();
    }
}
