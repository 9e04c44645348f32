/*
 * Starts two background requests, a config fetch through UserIdHttpTask and a user-id request
 * through DeviceInfoProvider, and restarts either one when connectivity returns. Each field keeps
 * its request until success, when the callback nulls it; a failure leaves it set, so
 * onConnectivityChanged starts it again on the next connected event. A config success passes the
 * body to AnalysisController.saveConfig. A user-id success parses JSON, broadcasts the id within
 * the app's own package, stores it as the token and records a status flag and an analytics event.
 */
package com.up.ads.userid.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.analytics.event.EventLogger;
import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.device.DeviceInfoProvider;
import com.up.ads.ident.device.Logger;
import com.up.ads.sdk.connectivity.ConnectivityListener;
import com.up.ads.sdk.connectivity.ConnectivityMonitor;
import com.up.ads.storage.prefs.SharedPrefs;
import com.up.ads.strings.KeyTable;
import com.up.ads.userid.task.request.UserIdHttpTask;

import org.json.JSONObject;

public class UserIdController implements ConnectivityListener{

    /**
     * Acts only when no config request is running; an existing task is reused and gets a fresh
     * listener.
     */
    public void fetchConfig(){
        if(configTask == null || !configTask.isRunning()){
            if(configTask == null){
                configTask = new UserIdHttpTask();
            }
            configTask.setListener(new UserIdCallback() {
                @Override
                public void onSuccess(String response, int code) {
                    // Nulling the field means later connectivity events no longer restart the
                    // config request.
                    configTask = null;
                    AnalysisController.getInstance().saveConfig(response);
                }

                @Override
                public void onFailure(String reason, int code) {

                }
            });
            // Registers this controller so a later connected event can restart the request.
            ConnectivityMonitor.getInstance().addListener(this);
            configTask.startRequest();
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected, boolean vpn) {
        // Disconnection events are ignored, and the vpn flag plays no part here.
        if(connected){
            if(userIdRequest != null){
                if(!userIdRequest.isRunning()){
                    userIdRequest.startRequest();
                }
            }
            if(configTask != null){
                if(!configTask.isRunning()){
                    configTask.startRequest();
                }
            }
        }
    }

    UserIdHttpTask configTask;

    /**
     * Same pattern as fetchConfig: start only when idle, reuse the existing request, and swallow
     * any Throwable.
     */
    public void requestUserId() {
        try {
            if(userIdRequest == null || !userIdRequest.isRunning()){
                if(userIdRequest == null){
                    userIdRequest = new DeviceInfoProvider();
                }
                userIdRequest.setListener(new UserIdCallback() {
                    @Override
                    public void onSuccess(String response, int code) {
                        userIdRequest = null;
                        if (LogSwitches.debugEnabled) {
                            Logger.log("UserId onHttpRequestCompleted: "+response);
                        }
                        // An empty response logs no event at all.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jb = new JSONObject(response);
                                // Missing keys or wrong types throw and are recorded as a failure
                                // event by the catch below.
                                boolean success = jb.getBoolean(KeyTable.keySuccess);
                                if (success) {
                                    String userId = jb.getString(KeyTable.keyUserId);

                                    Context ctx = AnalysisController.getInstance().getContext();
                                    // setPackage keeps the broadcast within this app's own
                                    // package.
                                    ctx.sendBroadcast(new Intent(KeyTable.actionUserIdUpdate).setPackage(ctx.getPackageName()).putExtra(KeyTable.extraUserId, userId));

                                    // Preferences are initialized with the context on first use
                                    // before the write below.
                                    if (!SharedPrefs.isReady()){
                                        SharedPrefs.init(ctx);
                                    }
                                    AnalysisController.getInstance().setToken(userId);
                                    int result = jb.getInt(KeyTable.keyCode);
                                    String status = "0";
                                    // The stored status is "1" only when the JSON code field
                                    // equals 200, so a code of 201 stores "0"; this field is
                                    // separate from the HTTP code.
                                    if (result == 200) {
                                        status = "1";
                                    }
                                    SharedPrefs.setString(KeyTable.keyStatus, status);
                                    EventLogger.logEventWithValue(KeyTable.eventUserIdResult, KeyTable.valueSuccess);
                                }else {
                                    EventLogger.logEventWithValue(KeyTable.eventUserIdResult, KeyTable.valueFailure);
                                }
                            } catch (Exception e) {
                                // If the code key is missing, the token was already set above
                                // before getInt throws, yet the event still records failure.
                                e.printStackTrace();
                                EventLogger.logEventWithValue(KeyTable.eventUserIdResult, KeyTable.valueFailure);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String reason, int code) {

                    }
                });
                ConnectivityMonitor.getInstance().addListener(this);
                userIdRequest.startRequest();
            }
        }catch (Throwable throwable){}
    }

    /**
     * Non-null means a user-id request is still pending and can be restarted on reconnection.
     */
    DeviceInfoProvider userIdRequest;
}
