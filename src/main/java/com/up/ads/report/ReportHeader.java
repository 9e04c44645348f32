/*
 * Device and user identity fields sent with reports; ReportHeaderFactory fills and updates them
 * and leaves both reserved fields empty.
 */
package com.up.ads.report;

class ReportHeader {
    String deviceId;
    String userId;
    String openId;
    String deviceSerial;
    String macAddress;
    String sdkId;
    String buildDisplay;
    String brand;
    String model;
    String manufacturer;
    String regionCode;
    String sdkVersion;
    String reserved1;
    String reserved2;
}
