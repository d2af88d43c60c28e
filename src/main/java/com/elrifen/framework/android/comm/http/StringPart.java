package com.elrifen.framework.android.comm.http;

/**
 * <p>
 * Class that represents a named {@link String} value.
 * </p>
 */
public class StringPart extends NamedPart {
	/**
	 * Sent as a plain form-data field named by getName2.
	 */
	private String value;
	
	/**
	 * <p>
	 * Constructs a {@link StringPart} with a name and value.
	 * </p>
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 */
	public StringPart(String name, String value) {
		super(name);
		this.value = value;
	}
	
	/**
	 * <p>
	 * Returns the value as a {@link String}.
	 * </p>
	 * 
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
