/*
 * Holds one icon ad's data as public mutable fields with no logic of their own, and is
 * Serializable so the whole object can be passed or stored as one value.
 */
package com.up.ads.wrapper.icon;

import java.io.Serializable;

public class IconAdInfo implements Serializable {
    public String adId;
    /**
     * 2: 整个广告视图都可点击
     */
    public int cType;
    /**
     * 配置应用的包名
     */
    public String packageName;

    public String iconUrl;
    public String extraText;
    public String title;
    public String adDescription;
    public String buttonText;
    public String appName;

    //展示上报地址
    public String showReportUrl;
    //显示上报地址
    public String displayReportUrl;
    //点击上报地址
    public String clickReportUrl;
    public long ttl;
    public long createTime;
    public String marketUrl;
    public int weight;
    public int priority;

    @Override
    public String toString() {
        // Only four identifying fields are printed, so titles, texts, report URLs and timing
        // values stay out of the log string.
        return "UPIconAdInfo: "
                + " adId: " + adId
                + " cType: " + cType
                + " packageName: " + packageName
                + " marketUrl: " + marketUrl;
    }
}
