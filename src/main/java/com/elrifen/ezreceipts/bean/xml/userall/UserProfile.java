/*
 * Holds one user's profile as a serializable bean: names, IDs, enrollment flags, bank and contact
 * details, a URL list, reimbursement text and the spending account. Setters store these values
 * unchecked. A few methods derive results from that state. The client configurations link is
 * looked up by resource name in the URL list. The enrolled program is picked from the four
 * enrollment flags by fixed priority, with a count alongside. The reimbursement dialog text is
 * built from the reimbursement's headers after their product names are swapped for labels supplied
 * by the Session.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.elrifen.ezreceipts.bean.registration.Reimbursement;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.framework.comm.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import contact.ContactInfo;
import locator.ServiceLocator;

public class UserProfile implements Serializable
{
	private boolean isHsaMigrated, hasEverEnrolledInHealthCare,
			hasEverEnrolledInDependentCare, hasEverEnrolledInCommuter, hasEverEnrolledInWellness, isDisplayTermsOfUse;
	private long employeeID, employerID;
	private String username, firstName, middleName, lastName, companyName;
	private BankAccount bankAccount;
	private ContactInfo contactInfo;
	/**
	 * Never null after construction; its Url entries are searched by resource name.
	 */
	private List<Url> urls;
	private Reimbursement reimbursement;
	private SpendingAccount spendingAccount;

	/**
	 * Matched exactly against each Url's resource name in getClientConfigurationsUrl.
	 */
	private static final String CLIENT_CONFIGURATIONS_RESOURCE_NAME = "ClientConfigurations";
	/**
	 * Literal product names searched for in header titles; HC is a prefix of HCC, which fixes the
	 * order of the swaps below.
	 */
	private static final String REIMBURSEMENT_TITLE_COMM = "Commuter";
	private static final String REIMBURSEMENT_TITLE_DC = "Dependent Care";
	private static final String REIMBURSEMENT_TITLE_HC = "Health Care";
	private static final String REIMBURSEMENT_TITLE_HCC = "Health Care Card";

	public UserProfile()
	{
		urls = new ArrayList<Url>();
	}

	/** Hard code header. need to replace product names with config values */
	private String getReimbursementHeadersTitle(String headerTitle)
	{
        // The title must not be null. Each name is swapped for the Session's label for its key,
        // and the Session is fetched through ServiceLocator on every call. replace treats both
        // sides literally, but the health care step uses a regex, so its label goes through
        // Matcher.quoteReplacement to keep any $ or \ as written.
        headerTitle = headerTitle.replace(REIMBURSEMENT_TITLE_COMM, ServiceLocator.get(Session.class).getTitle(
			"ppt_common_com_product_label"));
		// The card's name is left whole here, for its own label below.
		headerTitle = headerTitle.replaceAll(REIMBURSEMENT_TITLE_HC + "(?! Card)", Matcher.quoteReplacement(ServiceLocator.get(Session.class).getTitle(
			"ppt_common_hc_product_label")));
		headerTitle = headerTitle.replace(REIMBURSEMENT_TITLE_DC, ServiceLocator.get(Session.class).getTitle(
			"ppt_common_dc_product_label"));
		// Example: "Health Care Card Claims" skips the lookahead step and is rewritten only here
		// with the card label, while "Health Care Claims" already got the health care label above.
		headerTitle = headerTitle.replace(REIMBURSEMENT_TITLE_HCC, ServiceLocator.get(Session.class).getTitle(
			"ppt_common_hc_card_label"));
		return headerTitle;
    }

    public BankAccount getBankAccount()
    {
		return bankAccount;
    }

    /**
     * Returns the href of the first Url whose resource name is exactly ClientConfigurations, or
     * null when the list is empty or nothing matches. Every Url checked before a match needs a
     * non-null resource name, since equals is called on it.
     */
    public String getClientConfigurationsUrl()
    {
    	Iterator<Url> iter = urls.iterator();
    	while (iter.hasNext())
    	{
    		Url url = iter.next();
    		if (url.getResourceName().equals(
    				CLIENT_CONFIGURATIONS_RESOURCE_NAME))
    			return url.getHref();
    	}
    	return null;
    }

    public String getCompanyName()
    {
		return companyName;
    }

    public ContactInfo getContactInfo()
    {
		return contactInfo;
    }

    public long getEmployeeID()
    {
		return employeeID;
    }

    public long getEmployerID()
    {
		return employerID;
    }

    /**
     * Picks one program by fixed priority: health care, then dependent care, then commuter, then
     * wellness. For example, a user enrolled in dependent care and wellness gets DEPENDENT_CARE.
     * ALL comes back only when none of the four flags is set.
     */
    public ProgramType getEnrolledProgramType()
	{
		try {
			ProgramType type = ProgramType.ALL;
			if (hasEverEnrolledInHealthCare())
				return ProgramType.HEALTH_CARE;
			else if (hasEverEnrolledInDependentCare())
				return ProgramType.DEPENDENT_CARE;
			else if (hasEverEnrolledInCommuter())
				return ProgramType.COMMUTER;
			else if (hasEverEnrolledInWellness())
				return ProgramType.WELLNESS;
			return type;
		}
		catch (UserProfileException e) {
			return null;
		}
	}

	/**
	 * Counts how many of the four enrollment flags are set, from 0 to 4; unlike
	 * getEnrolledProgramType it does not stop at the first one.
	 */
	public int getEnrolledProgramTypesCount() {
		int count = 0;

		if (hasEverEnrolledInHealthCare())
			count++;
		if (hasEverEnrolledInDependentCare())
			count++;
		if (hasEverEnrolledInCommuter())
			count++;
		if (hasEverEnrolledInWellness())
			count++;

		return count;
	}

	public String getFirstName()
    {
		return firstName;
    }

    public String getLastName()
    {
		return lastName;
    }

    public String getMiddleName()
    {
		return middleName;
    }

    public Reimbursement getReimbursement()
    {
		return reimbursement;
    }

	/**
	 * Requires reimbursement to be set. Walks the headers in order, adding each relabeled title in
	 * bold, then its paragraph, and skipping either when empty. A blank line goes in only when the
	 * builder already holds text, so nothing leads with a gap. For example, headers ("Health
	 * Care", "x") and ("", "y") give the bold health care label, x, then y, each separated by a
	 * blank line.
	 */
	public SpannableStringBuilder getReimbursementDialogContent()
	{
		SpannableStringBuilder content = new SpannableStringBuilder();
		ArrayList<Message> headers = reimbursement.getHeaders();
		for (int i = 0; i < headers.size(); i++) {
			Message m = headers.get(i);
			String title = getReimbursementHeadersTitle(m.getTitle());
			// Emptiness is tested on the relabeled title, not the raw header title.
			if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(content)) {
					content.append("\n\n");
                }
				SpannableString titleStr = new SpannableString(title);
				// The bold span covers the whole title and carries over when appended, so only
				// titles are bold, never paragraphs.
				titleStr.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
                content.append(titleStr);
			}
			String paragraph = m.getParagraph();
			if (!TextUtils.isEmpty(paragraph)) {
                if (!TextUtils.isEmpty(content)) {
					content.append("\n\n");
                }
                content.append(paragraph);
			}
		}
		return content;
	}

    public SpendingAccount getSpendingAccount()
    {
		return spendingAccount;
    }

    /**
     * Returns the list itself, so changes made through it affect getClientConfigurationsUrl.
     */
    public List<Url> getUrls()
    {
		return urls;
    }

    public String getUsername()
    {
		return username;
    }

    public boolean hasEverEnrolledInCommuter()
    {
		return hasEverEnrolledInCommuter;
    }

    public boolean hasEverEnrolledInDependentCare()
    {
		return hasEverEnrolledInDependentCare;
    }

    public boolean hasEverEnrolledInHealthCare()
    {
		return hasEverEnrolledInHealthCare;
    }

    public boolean hasEverEnrolledInWellness()
    {
		return hasEverEnrolledInWellness;
    }

    public boolean isDisplayTermsOfUse()
    {
		return isDisplayTermsOfUse;
    }

    public boolean isHsaMigrated()
    {
		return isHsaMigrated;
    }

    /**
     * Each setter below stores its argument as given, with no checks or copies.
     */
    public void setBankAccount(BankAccount bankAccount)
    {
    	try
    	{
        	this.bankAccount = bankAccount;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setCompanyName(String companyName)
    {
    	try
    	{
        	this.companyName = companyName;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setContactInfo(ContactInfo contactInfo)
    {
    	try
    	{
        	this.contactInfo = contactInfo;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setDisplayTermsOfUse(boolean isDisplayTermsOfUse)
    {
    	try
    	{
        	this.isDisplayTermsOfUse = isDisplayTermsOfUse;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setEmployeeID(long employeeID)
    {
    	try
    	{
        	this.employeeID = employeeID;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setEmployerID(long employerID)
    {
    	try
    	{
        	this.employerID = employerID;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setFirstName(String firstName)
    {
    	try
    	{
        	this.firstName = firstName;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setHasEverEnrolledInCommuter(boolean hasEverEnrolledInCommuter)
    {
    	try
    	{
        	this.hasEverEnrolledInCommuter = hasEverEnrolledInCommuter;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setHasEverEnrolledInDependentCare(
    		boolean hasEverEnrolledInDependentCare)
    {
    	try
    	{
        	this.hasEverEnrolledInDependentCare = hasEverEnrolledInDependentCare;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setHasEverEnrolledInHealthCare(boolean hasEverEnrolledInHealthCare)
    {
    	try
    	{
        	this.hasEverEnrolledInHealthCare = hasEverEnrolledInHealthCare;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setHasEverEnrolledInWellness(boolean hasEverEnrolledInWellness)
    {
    	try
    	{
        	this.hasEverEnrolledInWellness = hasEverEnrolledInWellness;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setIsHsaMigrated(boolean isHsaMigrated)
    {
    	try
    	{
        	this.isHsaMigrated = isHsaMigrated;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setLastName(String lastName)
    {
    	try
    	{
        	this.lastName = lastName;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setMiddleName(String middleName)
    {
    	try
    	{
        	this.middleName = middleName;
    	}
    	catch (UserProfileException e)
    	{}
    }

    public void setReimbursement(Reimbursement reimbursement)
    {
    	try
    	{
        	this.reimbursement = reimbursement;
    	}
    	catch (UserProfileException e)
    	{}
    }

	public void setSpendingAccount(SpendingAccount spendingAccount)
	{
		try
		{
			this.spendingAccount = spendingAccount;
		}
		catch (UserProfileException e)
		{}
	}

    public void setUsername(String username)
    {
    	try
    	{
        	this.username = username;
    	}
    	catch (UserProfileException e)
    	{}
    }
}
