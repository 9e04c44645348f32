/*
 * Callback interface that receives either a response or a failure reason, each with an int code.
 */
package com.up.ads.userid.task;

public interface UserIdCallback {

    void onSuccess(String response,int code);

    void onFailure(String reason,int code);

}
