/*
 * Single-method callback that receives an event with any payload type.
 */
package com.elrifen.framework.comm;

public interface EventCallback {
    void onEvent(Event event);
}
