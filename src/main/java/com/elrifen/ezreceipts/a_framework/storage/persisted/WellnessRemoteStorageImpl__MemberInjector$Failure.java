/*
 * Unchecked exception type with no members; the member injector catches it and ends injection
 * without rethrowing.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted;

public class WellnessRemoteStorageImpl__MemberInjector$Failure extends RuntimeException {}
