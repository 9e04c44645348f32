package com.up.ads.adapter.adtype;

import java.io.Serializable;

public class InnerAdInfo implements Serializable {

    public int cType;
    public String adId;
    public int sourceType;
    public int sourceIndex;
    public String clickUrl; //推广链接
    public String mediaUrl; //视频地址
    public String htmlUrl; //html链接
    public String landingUrl; //落地页地址
    public String name; //标题
    public String subtitle; //子标题
    public String iconUrl; //广告图标
    public String imageUrl; //图片地址
    public String desc; //说明
    public String appKey;

    public String category; //类型
    public long duration; //时长
    public long expireTime;
    public long createTime;
    public String closePosition;
    public String extra;

    @Override
    public String toString() {
        return "InnerAdInfo: " +
                " adId: " + adId +
                " cType: " + cType +
                " closePosition: " + closePosition ;
    }
}
