/*
 * Record of one reported event; its package-private fields and constructor keep creation inside
 * this package.
 */
package com.up.ads.report;

public class ReportBody {
    String adId;
    String eventId;
    String affInfo;
    String reqId;
    long time;
    String msg;

    ReportBody() {}
}
