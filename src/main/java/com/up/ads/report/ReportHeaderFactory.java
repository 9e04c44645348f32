/*
 * Builds and updates the device identity header for reports from the SDK context. create returns a
 * new header, or null while no context is set. refresh re-reads only the four identifiers that may
 * change or appear later. It then says whether at least one of serial, user id or MAC address is
 * non-empty.
 */
package com.up.ads.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.strings3.IdCache;
import com.up.channel.UpAnalysis;

class ReportHeaderFactory {
    static ReportHeader create() {
        // Stays null when there is no context, so callers must check before use.
        ReportHeader header = null;
        Context ctx = UPAdsSdk.getContext();
        if (ctx != null) {
            try {
                header = new ReportHeader();
                header.deviceId = DeviceInfo.getDeviceId(ctx);
                header.macAddress = DeviceInfo.getMacAddress(ctx);
                header.openId = UpAnalysis.getOpenId(ctx);
                header.deviceSerial = DeviceInfo.getDeviceSerial(ctx);
                header.userId = UpAnalysis.getUserId(ctx);
                header.reserved1 = "";
                header.reserved2 = "";
                header.sdkId = IdCache.sdkId;
                header.model = DeviceInfo.getModel(ctx);
                header.brand = DeviceInfo.getBrand();
                header.manufacturer = DeviceInfo.getManufacturer();
                header.regionCode = DeviceInfo.getCountryCode(ctx);
                header.sdkVersion = "3008.1";
                header.buildDisplay = Build.DISPLAY;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return header;
    }

    static boolean refresh(ReportHeader header) {
        boolean usable = false;
        if (header != null) {
            Context ctx = UPAdsSdk.getContext();
            try {
                header.macAddress = DeviceInfo.getMacAddress(ctx);
                header.deviceSerial = DeviceInfo.getDeviceSerial(ctx);
                header.userId = UpAnalysis.getUserId(ctx);
                header.openId = UpAnalysis.getOpenId(ctx);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(header.deviceSerial)) {
                usable = true;
            } else if (!TextUtils.isEmpty(header.userId)) {
                usable = true;
            } else if (!TextUtils.isEmpty(header.macAddress)) {
                usable = true;
            }
        }
        return usable;
    }
}
