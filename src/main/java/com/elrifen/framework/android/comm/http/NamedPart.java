package com.elrifen.framework.android.comm.http;

/**
 * <p>
 * Base class for various HTTP connector parts.
 * </p>
 */
public abstract class NamedPart {
	/**
	 * Used as the form-data field name by OkHttpRequest.execute.
	 */
	private String name;
	
	/**
	 * <p>
	 * Constructs a {@link NamedPart} with a name.
	 * </p>
	 * 
	 * @param name
	 *            the name
	 */
	public NamedPart(String name) {
		super();
		this.name = name;
	}
	
	/**
	 * <p>
	 * Returns the name part within this instance.
	 * </p>
	 * 
	 * @return the name
	 */
	public String getName2() {
		return name;
	}
	
}
