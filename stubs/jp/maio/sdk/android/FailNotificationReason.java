// Stand-in for maio's SDK, not the real one.
package jp.maio.sdk.android;

public enum FailNotificationReason {
    UNKNOWN
}
