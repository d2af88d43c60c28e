package com.elrifen.framework.android.comm.http;

import java.io.InputStream;

/**
 * <p>
 * Class that represents an {@link InputStream} together with a file name.
 * </p>
 */
public class InputStreamPart extends NamedPart {
	/**
	 * Read fully into memory by OkHttpRequest.execute and not closed there, so the caller owns
	 * closing it.
	 */
	private InputStream stream;
	/**
	 * Sent as the part's filename; the content type is always application/octet-stream.
	 */
	private String fileName;
	
	/**
	 * <p>
	 * Constructs an {@link InputStreamPart} with a name, {@link InputStream}, and a file name.
	 * </p>
	 * 
	 * @param name
	 *            the name
	 * @param stream
	 *            the {@link InputStream}
	 * @param fileName
	 *            the file name
	 */
	public InputStreamPart(String name, InputStream stream, String fileName) {
		super(name);
		this.stream = stream;
		this.fileName = fileName;
	}
	
	/**
	 * <p>
	 * Returns the {@link InputStream}.
	 * </p>
	 * 
	 * @return the {@link InputStream}.
	 */
	public InputStream getStream() {
		return stream;
	}
	
	/**
	 * <p>
	 * Returns the file name.
	 * </p>
	 * 
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
}
