/*
 * Resolves the SDK's private directory tree from the app context: a root from Context.getDir with
 * mode 0, plus unzip, cache and download subdirectories, each created when it is missing. It also
 * maps a resource URL or path to a relative file name inside the cache.
 */
package com.up.ads.resource;

import android.content.Context;

import com.up.ads.UPAdsSdk;
import com.up.ads.strings2.EncodedStrings;

import java.io.File;
import java.net.URL;

/**
 * 资源文件的管理
 */
public class ResourceFiles {

    private static File getRootDir(){
        Context context = UPAdsSdk.getContext();
        File root = context.getDir(EncodedStrings.ROOT_DIR_NAME, 0);
        if(!root.exists()){
            root.mkdirs();
        }
        return root;
    }

    public static File getUnzipDir(){
        File root = getRootDir();
        File unzip = new File(root, EncodedStrings.UNZIP_DIR_NAME);
        if(!unzip.exists()){
            unzip.mkdirs();
        }
        return unzip;
    }

    public static File getCacheDir(){
        File root = getRootDir();
        File cache = new File(root, EncodedStrings.CACHE_DIR_NAME);
        if(!cache.exists()){
            cache.mkdirs();
        }
        return cache;
    }

    public static File getDownloadDir(){
        File root = getRootDir();
        File download = new File(root, EncodedStrings.DOWNLOAD_DIR_NAME);
        if(!download.exists()){
            download.mkdirs();
        }
        return download;
    }

    public static File getCachedFile(String fullName){
        File dir = getCacheDir();
        String localName = toLocalName(fullName);
        return new File(dir, localName);
    }

    public static boolean isCached(String fullName){
        return getCachedFile(fullName).exists();
    }

    /**
     * For strings starting with either URL prefix, the URL path is used, which drops the host and
     * query; if parsing fails, the string is kept whole. Otherwise everything up to the first
     * colon is dropped. Leading slashes and backslashes are then stripped so the name stays
     * relative: "C:\a\b.png" becomes "a\b.png". The result may contain subdirectories.
     */
    protected static String toLocalName(String fullName){
        String ret = fullName;
        if(ret.startsWith(EncodedStrings.URL_PREFIX) || ret.startsWith(EncodedStrings.URL_PREFIX_ALT)){
            try {
                URL url = new URL(ret);
                ret = url.getPath();
            }catch (Throwable e){

            }
        }else {
            int pos = ret.indexOf(":");
            if(pos >= 0){
                ret = ret.substring(pos + 1);
            }
        }
        while (ret.startsWith("/") || ret.startsWith("\\")){
            ret = ret.substring(1);
        }
        return ret;
    }
}
