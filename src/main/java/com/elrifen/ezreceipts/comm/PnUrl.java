package com.elrifen.ezreceipts.comm;

/**
 * The push notification links of the client configuration; ClientConfiguration keeps one URL per
 * constant.
 */
public enum PnUrl {
    GET_SETTINGS,
    UPDATE_SETTINGS,
    GET_MESSAGES,
    UPDATE_MESSAGES,
    REGISTER_TOKEN,
    UNREGISTER_TOKEN
}
