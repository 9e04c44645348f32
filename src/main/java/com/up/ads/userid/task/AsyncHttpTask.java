/*
 * Runs one HTTP GET or POST per task on a shared thread pool and hands the response body to a
 * callback. Subclasses supply the URL, parameters, user agent and retry decision. startRequest
 * sets the running flag and submits a RequestRunnable, which builds the request, reads a 200 body,
 * then calls onSuccess, calls onFailure, or restarts itself through startRequest when shouldRetry
 * agrees. The flag is cleared before every callback or restart, so the next startRequest call is
 * accepted.
 */
package com.up.ads.userid.task;

import android.text.TextUtils;

import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.ident.device.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncHttpTask {

    /**
     * Volatile because the pool thread clears it while other threads read it; it stops
     * startRequest from submitting a second runnable while one is queued or in flight.
     */
    private volatile boolean running;
    /**
     * Counts restarts made on the retry path; nothing in this class resets it, and subclasses can
     * read it through getRetryCount.
     */
    private int retryCount;
    /**
     * Invoked on the pool thread, not the caller's thread; when null, results are dropped.
     */
    private UserIdCallback listener;

    public abstract String getUrl();
    public abstract boolean allowNullParams();
    public abstract Map getParams();
    public abstract boolean shouldRetry();
    public abstract String getUserAgent();


    /**
     * When true, parameters go into a form-encoded body instead of the query string.
     */
    public boolean isPost(){
        return false;
    }

    /**
     * When true, a 200 with an empty body counts as success instead of going to retry or failure.
     */
    public boolean isEmptyResponseOk(){
        return false;
    }

    public boolean isRunning(){
        return running;
    }
    /**
     * Synchronized on the instance, so two callers cannot both see running as false and submit two
     * runnables; returns at once, with the work done on the pool thread.
     */
    public synchronized void startRequest(){
        if(!isRunning()){
            running = true;
            // The outer check skips the class lock on most calls, and the inner recheck under the
            // lock makes sure two instances starting together create only one pool.
            if(executor == null){
                synchronized (AsyncHttpTask.class){
                    if(executor == null){
                        executor = Executors.newCachedThreadPool();
                    }
                }
            }
            executor.execute(new RequestRunnable());
            if(LogSwitches.debugEnabled){
                Logger.log("startRequest...");
            }
        }
    }
    public void setListener(UserIdCallback listener){
        this.listener = listener;
    }

    private void markIdle(){
        running = false;
    }
    private String buildQuery(Map params,String url) {
        String baseUrl = url;
        if(params != null){
            if (params != null) {
                // 描述参数
                StringBuilder sb = new StringBuilder();
                Iterator ite = params.keySet().iterator();
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    String value = (String) params.get(key);
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    try {
                        // A null value is sent as an empty one, e.g. "k=".
                        if (value == null) {
                            value = "";
                        }
                        sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        continue;
                    }
                }
                if(url.isEmpty()){
                    baseUrl = sb.toString();
                }else {
                    if(url.contains("?")){
                        baseUrl = url+"&"+sb.toString();
                    }else {
                        baseUrl = url+"?"+sb.toString();
                    }
                }
            }
        }
        return baseUrl;
    }

    /**
     * Performs one attempt on a pool thread and decides between success, retry and failure.
     */
    private class RequestRunnable implements Runnable{

        @Override
        public void run() {
            String url = getUrl();
            // An empty URL fails at once with code -400 and never touches the network.
            if(TextUtils.isEmpty(url)){
                markIdle();
                if(listener != null){
                    listener.onFailure("url is null",-400);
                }
                return;
            }
            Map params = null;
            try {
                // Exceptions from the subclass are swallowed and treated like a null map.
                params = getParams();
            }catch (Throwable t){
                t.printStackTrace();
            }
            // Ends without any listener callback, only clearing the running flag.
            if(params == null && !allowNullParams()){
                markIdle();
                if(LogSwitches.debugEnabled){
                    Logger.log("GetterTask fail: map is null");
                }
                return;
            }
            String requestUrl = url;

            // GET carries the parameters in the URL; POST keeps the URL bare and writes them as
            // the body below.
            if(!isPost()){
                requestUrl = buildQuery(params,requestUrl);
            }
            URL u = null;
            try {
                u = new URL(requestUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // A malformed URL also ends silently, without a callback.
            if(u == null){
                markIdle();
                if(LogSwitches.debugEnabled){
                    Logger.log("GetterTask fail: url is null");
                }
                return;
            }
            HttpURLConnection conn = null;
            // Stays 0 if anything throws before a response arrives, so onFailure then receives 0.
            int code = 0;
            String result = "";
            try {
                conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(25000);
                conn.setReadTimeout(15000);
                conn.setUseCaches(false);
                conn.setRequestMethod(isPost()?"POST":"GET");
                // Redirects are not followed, so a 3xx leaves the result empty and leads to retry
                // or failure.
                conn.setInstanceFollowRedirects(false);
                if(isPost()){
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded;text/plain;application/json;charset=UTF-8");
                }else {
                    conn.setDoOutput(false);
                    conn.setRequestProperty("Content-type", "text/plain;application/json;charset=UTF-8");
                }
                conn.setRequestProperty("Accept","*/*");
                if (!TextUtils.isEmpty(getUserAgent())){
                    conn.setRequestProperty("User-Agent", getUserAgent());
                }
                if(isPost()){
                    OutputStream os = conn.getOutputStream();
                    // The body is just the encoded pairs, e.g. "a=1&b=2", since the base URL
                    // passed is empty.
                    os.write(buildQuery(params,"").getBytes("UTF-8"));
                    os.close();
                }
                code = conn.getResponseCode();
                if(LogSwitches.debugEnabled){
                    Logger.log("GetterTask http code: "+code);
                }
                // Only a 200 body is read; any other code leaves result empty.
                if(code == 200){
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    // Decodes the bytes with the platform default charset.
                    result = baos.toString();
                    is.close();
                    baos.close();
                }
            } catch (Exception e) {
                Logger.log("GetterTask exception: "+e);
                e.printStackTrace();
            } finally {
                try {
                    conn.disconnect();
                } catch (Throwable t){
                    t.printStackTrace();
                }
            }

            if(!TextUtils.isEmpty(result)){
                markIdle();
                if(listener != null){
                    listener.onSuccess(result,code);
                }
            }else {
                if(code == 200 && isEmptyResponseOk()){
                    markIdle();
                    if(listener != null){
                        listener.onSuccess(result,code);
                    }
                    return;
                }
                // The flag is cleared before startRequest so its running check passes; a new
                // runnable is queued from this thread, and the listener hears nothing about the
                // failed attempt.
                if(shouldRetry()){
                    incrementRetry();
                    markIdle();
                    startRequest();
                }else {
                    markIdle();
                    if(listener != null){
                        listener.onFailure("",code);
                    }
                }
            }
        }
    }

    /**
     * Skips a null map, an empty key or a null value; an empty string value is still stored.
     */
    public void putParam(Map<String, String> params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }


    public int getRetryCount(){
        return retryCount;
    }

    public void incrementRetry() {
        retryCount++;
    }

    /**
     * Shared by every instance and subclass; created on the first startRequest and never shut down
     * here.
     */
    private static ExecutorService executor;
}
