package com.up.ads.abtest;

import com.up.ads.strings2.EncodedStrings;
import com.up.channel.ReportUrls;

public class CountryCodeConfig {

    public static String configUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.countryCodeKeyDefault : EncodedStrings.countryCodeKeyAlt);
    }

    public static String versionUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.countryCodeValueKeyDefault : EncodedStrings.countryCodeValueKeyAlt);
    }

    public static String abtestConfigUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.countryCodeExpireKeyDefault : EncodedStrings.countryCodeExpireKeyAlt);
    }

    public static String gdprStatusUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.abtConfigKeyDefault : EncodedStrings.abtConfigKeyAlt);
    }

    public static String gdprReportUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.abtConfigValueKeyDefault : EncodedStrings.abtConfigValueKeyAlt);
    }

    public static String euCheckUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.abtConfigSpKeyDefault : EncodedStrings.abtConfigSpKeyAlt);
    }

    public static String biddingUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.abtConfigExpireKeyDefault : EncodedStrings.abtConfigExpireKeyAlt);
    }

    public static final String[] countryCodeUrls = {
            "http://203.0.113.1/get_country_code",
            "http://203.0.113.2/get_country_code",
            "http://203.0.113.3/get_country_code",
            "http://203.0.113.4/get_country_code",
            "http://203.0.113.5/get_country_code",
            "http://203.0.113.6/get_country_code"

    };

    public CountryCodeConfig() {
    }
}
