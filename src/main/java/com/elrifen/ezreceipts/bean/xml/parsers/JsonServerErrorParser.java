package com.elrifen.ezreceipts.bean.xml.parsers;

import com.google.gson.JsonObject;
import com.elrifen.ezreceipts.comm.net.http.parsers.JsonObjectParser;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of a server error json object
 *
 */
public class JsonServerErrorParser extends JsonObjectParser {

	private static final String CODE = "Code";
	private static final String TITLE = "Title";
	private static final String MESSAGE = "Message";
	private static final String DESCRIPTION = "Description";
	private static final String ADDITIONAL_INFO = "AdditionalInfo";

	/**
	 * Created at construction and filled in place by parseInternal, so isParsedDataValid sees what
	 * parsing set.
	 */
	private ExtendedMessage serverErrorMessage = new ExtendedMessage();

	@Override
	protected boolean isParsedDataValid() {
		// Only the title and the paragraph must be non-null. The code, description and additional
		// info may be missing.
		return (serverErrorMessage.getTitle() != null 
				&& serverErrorMessage.getParagraph() != null);
	}
	
	/**
	 * Constructor
	 * @param jsonInputStream Input stream contains json document data
	 */
	public JsonServerErrorParser(InputStream jsonInputStream) {
		super(jsonInputStream);
	}

	/**
	 * Parse a valid ServerErrorMessage json object
	 */
	@Override
	protected ExtendedMessage parseInternal() throws IOException, TextParserException {

		final JsonObject mainJsonObject = getRootJsonObject();
		/*
		 * Link to the "rootObject" main json object. This should already be in memory
		 */
		final JsonObject rootObject = mainJsonObject;

		/*
		 * Retrieve the data
		 */
		ExtendedMessage errorMessage = serverErrorMessage;
		errorMessage.setCode(rootObject.get(CODE).getAsInt());
		errorMessage.setTitle(rootObject.get(TITLE).getAsString());
		// The paragraph is filled from the "Message" key, and the validity check depends on it.
		errorMessage.setParagraph(rootObject.get(MESSAGE).getAsString());
		errorMessage.setDescription(getElementAsString(DESCRIPTION, rootObject));
		// AdditionalInfo goes through getElementAsString, unlike the other fields.
		errorMessage.setAdditionalInfo(getElementAsString(ADDITIONAL_INFO, rootObject));

		return errorMessage;
	}
}
