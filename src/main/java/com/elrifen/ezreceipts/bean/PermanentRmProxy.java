package com.elrifen.ezreceipts.bean;

import com.elrifen.framework.comm.Event;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.RequestManagerProxy;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseEventHelper;

/**
 * Proxy that has a permanently attached Response Listener, so every Response goes through the permanent logic.
 * If a Temporary Proxy Listener is registered here, it will only be notified after the Permanent Logic is done.
 */
public abstract class PermanentRmProxy extends RequestManagerProxy {

   private ProxyResponseListener tmpPResponseListener; // optional temporary listener, notified after the permanent logic

   protected PermanentRmProxy(EventType type) 
   {
      // Replaces the inherited listener so every response passes the permanent logic first.
      responseListener = new ProxyResponseListener(type) {

        @Override
        public void onResponse(Response response)
        {
           // Runs before the temporary listener, which therefore sees results of this logic.
           runPermanentLogicOnResponse(response);
           
           // Also invoke any other listener that is hooked on
           if (tmpPResponseListener != null)
           {
              tmpPResponseListener.onResponseInternal(response);
           }
        }

      };
   }
   
   /**
    * Called for every response, whether or not a temporary listener is registered.
    */
   protected abstract void runPermanentLogicOnResponse(Response response);

   /**
    * Holds one listener only; a new registration replaces the old, null clears it.
    */
   public void registerTemporaryListener(ProxyResponseListener pResponseLst)
   {
      try
      {
         tmpPResponseListener = pResponseLst;
      }
      catch (PermanentRmProxyException e)
      {
      }
   }
   
   /**
    * Compared by identity, so unregistering a stale listener leaves a newer one in place.
    */
   public void unregisterTemporaryListener(ProxyResponseListener pResponseLst)
   {
      if (tmpPResponseListener == pResponseLst)
      {
         tmpPResponseListener = null;
      }
   }

   @Override
   public void onEvent(Event<Response> evt) {
      ResponseEventHelper.onEvent(this, evt);
   }
   
}
