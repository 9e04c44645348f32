package com.up.ads.dbapi.order;

public enum DbOrderType {
    ALYDBOrderTypeInsert,
    ALYDBOrderTypeResetSendState,
    ALYDBOrderTypeVoidCall
}
