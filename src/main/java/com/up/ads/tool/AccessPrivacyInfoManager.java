package com.up.ads.tool;

import android.content.Context;

import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings3.IdCache;

/**
 * 访问隐私信息(GDPR)状态: 状态以枚举序号保存在 PrefsStore 的 IdCache.gdprStatusKey 下,
 * 服务器是否要求征询用户同意保存在 IdCache.gdprRequiredKey 下 (GdprManager 写入)
 */
public class AccessPrivacyInfoManager {

    /**
     * 隐私状态, 顺序即保存的序号: 0 未知, 1 接受, 2 拒绝
     */
    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusUnkown,
        UPAccessPrivacyInfoStatusAccepted,
        UPAccessPrivacyInfoStatusDefined;

        public static UPAccessPrivacyInfoStatusEnum valueOf(int value) {
            UPAccessPrivacyInfoStatusEnum[] values = values();
            if (value >= 0 && value < values.length) {
                return values[value];
            }
            return UPAccessPrivacyInfoStatusUnkown;
        }
    }

    private static UPAccessPrivacyInfoStatusEnum getStatus(Context context) {
        return UPAccessPrivacyInfoStatusEnum.valueOf(PrefsStore.getInt(context, IdCache.gdprStatusKey));
    }

    /**
     * 服务器是否要求征询用户同意
     */
    private static boolean isConsentRequired(Context context) {
        return PrefsStore.getBoolean(context, IdCache.gdprRequiredKey);
    }

    /**
     * 隐私状态变化后, 按新状态更新事件公参 (接受时补回设备信息, 否则清除)
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            boolean accepted = isPrivacyInfoAccepted(context);
            if (accepted) {
                EventReporter.collectExtraParams();
            } else {
                EventReporter.clearExtraParams();
            }
            LogHelper.i("AccessPrivacyInfoManager init, status: " + getStatus(context) + ", accepted: " + accepted);
        } catch (Throwable e) {
            LogHelper.e("AccessPrivacyInfoManager init failed", e);
        }
    }

    /**
     * 是否可以使用隐私信息 (传给各广告联盟): 用户已接受, 或服务器不要求征询且用户未拒绝
     */
    public static boolean isPrivacyInfoAccepted(Context context) {
        if (context == null) {
            return false;
        }
        UPAccessPrivacyInfoStatusEnum status = getStatus(context);
        if (status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
            return true;
        }
        return !isConsentRequired(context) && status != UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined;
    }

    /**
     * 是否需要弹窗征询: 服务器要求征询且状态未知
     */
    public static boolean isPrivacyInfoNeedAsk(Context context) {
        if (context == null) {
            return false;
        }
        return isConsentRequired(context) && getStatus(context) == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown;
    }
}
