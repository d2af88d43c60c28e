package app.store;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * This is the interface for accessing stored receipt data.
 */
public interface ReceiptStore 
{	
	/**
	 * Prepare the store for use.
	 */
	void refresh();
		
	/**
	 * Enables or disables the store.
	 * @param active - Flag indicating whether the store is active.
	 */
	void setActive(boolean active);

	/**
	 * @return flowable containing the store setting 
	 */
	Observable getSettings();
	
	/**
	 * Gets receipts from the store.
	 * 
	 * @param list - The search criteria for the receipts to send back.
	 */
	Single query(List list);
	
	/**
	 * Fetches receipts from the store.
	 * 
	 * @param list - The search criteria for the receipts to send back.
	 */
	Single fetch(List list);
	
	/**
	 * @return the number of receipts in store.
	 */
	int getCount();
	
	/**
	 * @return the receipt store status.
	 */
	boolean isReady();
}
