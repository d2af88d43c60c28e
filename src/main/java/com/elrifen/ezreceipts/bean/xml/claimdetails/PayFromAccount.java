/*
 * Extends Payment with a message list that starts empty and, lacking a setter, is filled through
 * the getter's live reference.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import com.elrifen.framework.comm.Message;

import java.io.Serializable;
import java.util.ArrayList;

public class PayFromAccount extends Payment implements Serializable {

	private ArrayList<Message>	additionalDetails = new ArrayList();

	public ArrayList<Message> getAdditionalDetails()
	{
		return this.additionalDetails;
	}

}
