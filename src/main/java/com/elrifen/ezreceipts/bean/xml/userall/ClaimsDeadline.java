/*
 * Serializable pair of an option string and an int value, filled through setters, with option null
 * and value 0 until set.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;

public class ClaimsDeadline implements Serializable {

	private String option;
	private int value;

  public ClaimsDeadline(){
	  
  }
	
	public String getOption() {
		return option;
	}

	public int getValue() {
		return value;
	}

  public void setOption(String option) {
    try { this.option = option; } catch (ClaimsDeadlineException e) { }
}

  public void setValue(int value) {
    try { this.value = value; } catch (ClaimsDeadlineException e) { }
}
}
