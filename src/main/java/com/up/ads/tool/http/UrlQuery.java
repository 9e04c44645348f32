/*
 * Builds a URL-encoded query string from map entries and attaches it to a URL. Each pair is
 * encoded with the IdCache charset and joined by ampersands in one buffer, which toString returns.
 */
package com.up.ads.tool.http;

import android.text.TextUtils;

import com.up.ads.strings3.IdCache;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlQuery {
    private StringBuffer query = new StringBuffer();

    /**
     * An empty value still yields its name: adding a=1, then b with an empty value, gives a=1&b=.
     */
    private UrlQuery append(String name, String value) {
        try {
        	if (query.length() > 0) {
                query.append('&');
            }
            value = TextUtils.isEmpty(value) ? "" : value;
            query.append(URLEncoder.encode(name, IdCache.CHARSET_NAME))
                    .append('=')
                    .append(URLEncoder.encode(value, IdCache.CHARSET_NAME));
            
        } catch (Throwable ex) {
        }
        return this;
    }
    public UrlQuery addParams(HashMap<String, String> rqstParam) {
        if (null != rqstParam) {
            // Entries with an empty name or a null value are skipped, and pairs follow the map's
            // iteration order.
            for (String name : rqstParam.keySet()) {
                if (!TextUtils.isEmpty(name) && rqstParam.get(name) != null) {
                    append(name, rqstParam.get(name));
                }
            }
        }
        return this;
    }
    public UrlQuery addParams(Map<String, String> rqstParam) {
        if (null != rqstParam) {
            for (String name : rqstParam.keySet()) {
                if (!TextUtils.isEmpty(name) && rqstParam.get(name) != null) {
                    append(name, rqstParam.get(name));
                }
            }
        }
        return this;
    }
    
    /**
     * Joins with & if the URL already contains ?, and with ? otherwise, so p?x=1 plus a=1 gives
     * p?x=1&a=1.
     */
    public String appendToUrl(String url){
    	return url+(url.contains("?")?"&":"?")+this.toString();
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
