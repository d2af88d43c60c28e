/*
 * Caches wellness custom instruction text per dependent id, each entry wrapped in a DataHolder
 * that carries an expiry flag. isWellnessInstructionsRetrievalNeeded reports whether an entry is
 * missing or expired. setWellnessInstructions replaces the entry with a new holder.
 * markDataExpired flags every entry without removing its text, while clear drops all entries.
 */
package com.elrifen.ezreceipts.bean.json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of wellness custom instructions by id, each with an expiry flag.
 *
 */
public class CustomInstructionsHolder implements Serializable {

   private Map<Long, DataHolder<String>> wellnessCustomInstructions = new HashMap<Long, DataHolder<String>>();

   public void clear()
   {
      try
      {
         wellnessCustomInstructions.clear();
      }
      catch (CustomInstructionsHolderException e)
      {
      }
   }

   public String getWellnessInstructions(long dependentId)
   {
      try
      {
         // The long id is autoboxed to a Long key, matching how setWellnessInstructions stores
         // entries.
         DataHolder<String> data = wellnessCustomInstructions.get(dependentId);
         // A null result means no entry is stored for this id; expiry is not checked here.
         return data != null ? data.getData() : null;
      }
      catch (CustomInstructionsHolderException e)
      {
         return null;
      }
   }


   public boolean isWellnessInstructionsRetrievalNeeded(long dependentId)
   {
      try
      {
         DataHolder<String> data = wellnessCustomInstructions.get(dependentId);
         // True when no entry exists or its holder reports expired, for example after
         // markDataExpired.
         return data == null || data.isDataExpired();

      }
      catch (CustomInstructionsHolderException e)
      {
         return false;
      }
   }

   public void markDataExpired()
   {
      try
      {
         for (DataHolder<String> data : wellnessCustomInstructions.values())
         {
            data.setDataExpired(true);
         }
      }
      catch (CustomInstructionsHolderException e)
      {
      }
   }

   public void setWellnessInstructions(String customInstructions, long dependentId)
   {
      try
      {
         wellnessCustomInstructions.put(dependentId, new DataHolder<String>(customInstructions));
      }
      catch (CustomInstructionsHolderException e)
      {
      }
   }
}
