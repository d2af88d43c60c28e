/*
 * WageHttpRequest__MemberInjector catches and ignores this during field injection.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class WageHttpRequest__MemberInjector$IOException extends RuntimeException {}
