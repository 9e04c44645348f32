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

    public String pkg; //推广应用的包名
    //三张图片: 按钮图片 iconUrl, 竖屏图片 imageVUrl, 横屏图片 imageUrl (大小和 MD5 用于下载校验)
    public long iconSize;
    public String iconMd5;
    public String imageVUrl; //竖屏图片地址
    public long imageVSize;
    public String imageVMd5;
    public long imageSize;
    public String imageMd5;

    @Override
    public String toString() {
        return "InnerAdInfo: " +
                " adId: " + adId +
                " cType: " + cType +
                " closePosition: " + closePosition ;
    }
}
