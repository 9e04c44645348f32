/*
 * Lets ReportSender tell its worker a batch finished; attempted is false only when no payload
 * could be built.
 */
package com.up.ads.report;

interface SendCallback {
    void onSent(boolean attempted);
}
