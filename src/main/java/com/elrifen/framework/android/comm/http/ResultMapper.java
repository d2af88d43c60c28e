package com.elrifen.framework.android.comm.http;

import vc.h_2;

/**
 * Maps a value of a response stream (a retrofit Response or a Throwable) to a Result.
 */
public interface ResultMapper extends h_2<Object, Object> {
}
