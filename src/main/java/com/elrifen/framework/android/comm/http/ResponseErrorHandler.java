package com.elrifen.framework.android.comm.http;

/**
 * Maps a Retrofit response of any kind to a Result (the login and two-factor response mappers).
 */
public interface ResponseErrorHandler extends ResultMapper<Object> {
}
