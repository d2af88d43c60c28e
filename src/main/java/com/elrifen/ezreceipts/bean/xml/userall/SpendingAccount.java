/*
 * Holds one spending account's settings as a serializable bean: a set of on/off permission flags,
 * a list of dependents, and the health care and dependent care parts. The flags and the two care
 * parts go through plain setters and getters, with no checks and no derived state between them.
 * The constructor makes an empty dependents list. getAccountHolderDependent is the one method with
 * logic: it searches that list for the account holder's entry.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpendingAccount implements Serializable
{
	/**
	 * Each flag defaults to false and is read and written on its own; no method here ties one flag
	 * to another or to the care parts.
	 */
	private boolean isHcPFAAllowed, isDcPFAAllowed, isEzrAllowed,
			isHMRAllowed, isPayMeAllowed, isObtaRoAllowed,
			isOdcPmbAllowed, isOdcPmpAllowed, isOhcPmbAllowed, isOhcPmpAllowed,
			isComPmbAllowed, isWellPmbAllowed, isShfCardAllowed, isShfPassAllowed;
	private int maxClaimItemsPerSubmission = Integer.MAX_VALUE;
	/**
	 * There is no setter here. getDependents hands out this same list, so entries added through it
	 * are what getAccountHolderDependent later searches.
	 */
	private List<Dependent> dependents;
	/**
	 * Null until setHealthCare is called, and getHealthCare returns it as it is; the same holds
	 * for dependentCare below.
	 */
	private HealthCare healthCare;
	private DependentCare dependentCare;

	public SpendingAccount()
	{
		dependents = new ArrayList<Dependent>();
	}

	/**
	 * Scans dependents in list order and returns the first whose relationship code equals
	 * ACCOUNT_HOLDER, so with duplicates the earlier entry wins. An empty list, or one with no
	 * such entry, ends in a RuntimeException rather than null. equals is called on each code, so
	 * every dependent checked before a match needs a non-null relationship code.
	 */
	public Dependent getAccountHolderDependent()
	{
		Iterator<Dependent> iter = dependents.iterator();
		while (iter.hasNext())
		{
			Dependent dependent = iter.next();
			if (dependent.getRelationshipCode().equals(
					"ACCOUNT_HOLDER"))
				return dependent;
		}
		throw new RuntimeException("Account holder not found");
	}

	public DependentCare getDependentCare()
	{
		return dependentCare;
	}

	public List<Dependent> getDependents()
	{
		return dependents;
	}

	public HealthCare getHealthCare()
	{
		return healthCare;
	}

	/**
	 * Each flag getter below returns its field as stored, which is false until its setter has been
	 * called.
	 */
	public boolean isComPmbAllowed()
	{
		return isComPmbAllowed;
	}

	public boolean isDcPFAAllowed()
	{
		return isDcPFAAllowed;
	}

	public boolean isEzrAllowed()
	{
		return isEzrAllowed;
	}

	public boolean isHMRAllowed()
	{
		return isHMRAllowed;
	}

	public boolean isHcPFAAllowed()
	{
		return isHcPFAAllowed;
	}

	public boolean isOdcPmbAllowed()
	{
		return isOdcPmbAllowed;
	}

	public boolean isOdcPmpAllowed()
	{
		return isOdcPmpAllowed;
	}

	public boolean isOhcPmbAllowed()
	{
		return isOhcPmbAllowed;
	}

	public boolean isOhcPmpAllowed()
	{
		return isOhcPmpAllowed;
	}

  public boolean isPayMeAllowed()
	{
  	return isPayMeAllowed;
	}

  public boolean isObtaRoAllowed()
	{
  	return isObtaRoAllowed;
	}

	public boolean isShfCardAllowed()
	{
		return isShfCardAllowed;
	}

	public boolean isShfPassAllowed()
	{
		return isShfPassAllowed;
	}

	public boolean isWellPmbAllowed()
	{
		return isWellPmbAllowed;
	}

	/**
	 * Each setter below stores the value as given, with no validation, and a later call overwrites
	 * the earlier one.
	 */
	public void setComPmbAllowed(boolean isComPmbAllowed)
	{
		try
		{
			this.isComPmbAllowed = isComPmbAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setDcPFAAllowed(boolean isDcPFAAllowed)
	{
		try
		{
			this.isDcPFAAllowed = isDcPFAAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setDependentCare(DependentCare dependentCare)
	{
		try
		{
			this.dependentCare = dependentCare;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setEzrAllowed(boolean isEzrAllowed)
	{
		try
		{
			this.isEzrAllowed = isEzrAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setHMRAllowed(boolean isHMRAllowed)
	{
		try
		{
			this.isHMRAllowed = isHMRAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setHcPFAAllowed(boolean isHcPFAAllowed)
	{
		try
		{
			this.isHcPFAAllowed = isHcPFAAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setHealthCare(HealthCare healthCare)
	{
		try
		{
			this.healthCare = healthCare;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setOdcPmbAllowed(boolean isOdcPmbAllowed)
	{
		try
		{
			this.isOdcPmbAllowed = isOdcPmbAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setOdcPmpAllowed(boolean isOdcPmpAllowed)
	{
		try
		{
			this.isOdcPmpAllowed = isOdcPmpAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setOhcPmbAllowed(boolean isOhcPmbAllowed)
	{
		try
		{
			this.isOhcPmbAllowed = isOhcPmbAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setOhcPmpAllowed(boolean isOhcPmpAllowed)
	{
		try
		{
			this.isOhcPmpAllowed = isOhcPmpAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

  public void setPayMeAllowed(boolean isPayMeAllowed)
	{
  	try
		{
  		this.isPayMeAllowed = isPayMeAllowed;
		}
  	catch (SpendingAccountException e)
		{
    }
	}

  public void setObtaRoAllowed(boolean isObtaRoAllowed)
	{
  	try
		{
  		this.isObtaRoAllowed = isObtaRoAllowed;
		}
  	catch (SpendingAccountException e)
		{
    }
	}

	public void setShfCardAllowed(boolean isShfCardAllowed)
	{
		try
		{
			this.isShfCardAllowed = isShfCardAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setShfPassAllowed(boolean isShfPassAllowed)
	{
		try
		{
			this.isShfPassAllowed = isShfPassAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}

	public void setWellPmbAllowed(boolean isWellPmbAllowed)
	{
		try
		{
			this.isWellPmbAllowed = isWellPmbAllowed;
		}
		catch (SpendingAccountException e)
		{}
	}
}
