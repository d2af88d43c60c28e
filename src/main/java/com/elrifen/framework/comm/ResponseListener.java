/*
 * Lets a listener take only the payload: the default onEvent casts the event's data to Response
 * and passes it to onResponse.
 */
package com.elrifen.framework.comm;

public interface ResponseListener extends EventCallback {

    void onResponse(Response response);

    @Override
    public default void onEvent(Event event) {

        try {

            this.onResponse((Response)event.getData());

        } catch (ResponseListener$NullPointerException e) {

        }

    }
}
