/*
 * Callback contract for running a query with an order listener and checking user-ID and network
 * state.
 */
package com.up.ads.session;

import com.up.ads.dbapi.order.DbOrderListener;

public interface SessionListener {
    /**
     * 语义：读取某些数据,然后完成一些操作
     */
    void onQuery(DbOrderListener orderListener, Object arg);


    /**
     * 语义： 是否拥有用户ID
     */
    boolean hasUserId();

    /**
     * 语义：网络是否可用
     */
    boolean isConnected();
}
