/*
 * Holds Claim beans in the BeanStore item map plus a per-user index of their subtypes. loadFromDAO
 * must run first to create the index; add then extends it, and the cleanup method deletes aged
 * HOLD_MY_RECEIPTS claims and refills that user's subtypes from the remaining items.
 */
package com.elrifen.ezreceipts.bean.store;

import app.dao.Dao;
import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimSubType;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.persistence.ClaimDAO;
import com.elrifen.framework.bean.BeanStore;
import com.elrifen.framework.bean.SerializableBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Specific usage store for Claim
 */
public class ClaimStore extends BeanStore {
	
	/**
	 * Null until loadFromDAO runs, so an earlier add or getClaimSubTypes call throws
	 * NullPointerException.
	 */
	private Map<String, Set<ClaimSubType>> userClaimSubTypes;
	
	@Override
	public void add(SerializableBean bean) {		
		// The cast routes the call to the synchronized Claim overload; a bean that is not a Claim
		// throws ClassCastException.
		add((Claim) bean);
	}

	public synchronized void add(Claim bean) {
		super.add(bean);
		addClaimSubTypeFromClaimIfNeeded(bean);
	}
	
	/**
	 * Adds the subtype of the claim to the set of subtypes of the claim's user
	 */
	private void addClaimSubTypeFromClaimIfNeeded(Claim bean) {
		// The HashSet drops repeats, so two claims of one subtype leave a single entry for that
		// user.
		userClaimSubTypes.computeIfAbsent(bean.getUserName(), k -> new HashSet<ClaimSubType>()).add(
				bean.getSubType());
	}
	
	/**
	 * Gets the subtypes of the selected user
	 * 
	 * @return a set of subtypes
	 */
	public Set<ClaimSubType> getClaimSubTypes(String userName) {
		// Returns the live indexed set, so caller edits change the index; an unknown user gets a
		// new empty set that is not stored.
		Set<ClaimSubType> subTypes = userClaimSubTypes.get(userName);
		if (subTypes != null) {
			return subTypes;
		}
		
		return new HashSet<ClaimSubType>();
	}

	@Override
	public Dao getDAO() {
		try {
            return new ClaimDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (ClaimStoreException e) {
            return null;
        }
	}
	
	@Override
	public synchronized void loadFromDAO() {
		if (getDAO() != null) {
			userClaimSubTypes = new HashMap<String, Set<ClaimSubType>>();
			
			for (Claim bean : (List<Claim>) getDAO().list()) {
				// Put straight into items, bypassing add, so the index has to be filled on the
				// next line.
				items.put(bean.getId(), bean);
				addClaimSubTypeFromClaimIfNeeded((Claim) bean);
			}
		}
	}
	
	
	public synchronized void removeSubmittedHmrClaimsOlderThanTwoDays() {
		// A ClaimStoreException ends the scan silently, leaving later claims untouched.
		try {
            for (Claim bean : (List<Claim>) getDAO().list()) {
                // 172800000 ms = two days
                if (bean.getType() == ClaimType.HOLD_MY_RECEIPTS &&
                        (bean.getStatus().equals("isOnServer") || bean.getStatus().equals("failed")) &&
                        bean.getUserName().equals(new String(currentSessionRepository.get().sessionKey)) &&
                        System.currentTimeMillis() - bean.getSubmittedDate() > 172800000L) {
                    // Age must strictly exceed two days: three days gives 259200000 > 172800000
                    // and removes the claim, while exactly two days keeps it.
                    remove(bean);
                    rebuildClaimSubTypes(bean.getUserName());
                }
            }
        } catch (ClaimStoreException ignore) {}
	}

	/**
	 * Refills the user's subtype set from the claims still held
	 */
	private void rebuildClaimSubTypes(String userName) {
		Set<ClaimSubType> subTypes = userClaimSubTypes.get(userName);
		if (subTypes == null) {
			return;
		}
		// Clearing in place keeps the same Set instance that getClaimSubTypes may already have
		// handed out.
		subTypes.clear();
		for (Object item : items.values()) {
			Claim claim = (Claim) item;
			if (userName.equals(claim.getUserName())) {
				subTypes.add(claim.getSubType());
			}
		}
	}
}
