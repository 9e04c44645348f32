package com.up.ads.abtest;

import com.up.ads.strings2.EncodedStrings;
import com.up.channel.ReportUrls;

public class CountryCodeConfig {

    public static String configUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.adsConfigUrlDefault : EncodedStrings.adsConfigUrlAlt);
    }

    public static String versionUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.adsVersionUrlDefault : EncodedStrings.adsVersionUrlAlt);
    }

    public static String abtestConfigUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.abtestConfigUrlDefault : EncodedStrings.abtestConfigUrlAlt);
    }

    public static String gdprStatusUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.gdprStatusUrlDefault : EncodedStrings.gdprStatusUrlAlt);
    }

    public static String gdprReportUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.gdprReportUrlDefault : EncodedStrings.gdprReportUrlAlt);
    }

    public static String euCheckUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.gdprEuUrlDefault : EncodedStrings.gdprEuUrlAlt);
    }

    public static String biddingUrl() {
        return ReportUrls.withServer(ReportUrls.useDefaultDomain ? EncodedStrings.biddingUrlDefault : EncodedStrings.biddingUrlAlt);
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
