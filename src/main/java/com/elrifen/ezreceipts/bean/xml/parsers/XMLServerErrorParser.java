/*
 * Reads a server error response into the single ExtendedMessage built in the constructor. It
 * copies the text of the title, message, description, additionalInfo and code elements wherever
 * they appear and ignores every other element. The message element fills the paragraph field. The
 * result counts as valid only when both the title and the paragraph were found.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLServerErrorParser extends XmlParserBase {
	private static final String TAG_TITLE = "title";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_ADDITIONAL_INFO = "additionalInfo";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_CODE = "code";	

	private ExtendedMessage serverErrorMessage;

	public XMLServerErrorParser(final InputStream inputStream) {
		super(inputStream);
		serverErrorMessage = new ExtendedMessage();
	}

	@Override
	protected ExtendedMessage parseInternal()
			throws XmlPullParserException, IOException,
            TextParserException {
		int event;
		while ((event = this.parser.next()) != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				switch (this.parser.getName()) {
				case TAG_TITLE:
					serverErrorMessage.setTitle(this.parser.nextText());					
					break;
				case TAG_MESSAGE:
					serverErrorMessage.setParagraph(this.parser.nextText());					
					break;
				case TAG_DESCRIPTION:
					serverErrorMessage.setDescription(this.parser.nextText());					
					break;
				case TAG_ADDITIONAL_INFO:
					serverErrorMessage.setAdditionalInfo(this.parser.nextText());					
					break;
				case TAG_CODE:
					try {
					// Non-numeric code text is rethrown as a TextParserException wrapping the
					// NumberFormatException, so a bad code fails the whole parse.
					serverErrorMessage.setCode(Integer.parseInt(this.parser.nextText()));
					}catch(NumberFormatException e){
						throw new TextParserException(e);
					}					
					break;
				default:
				}
				break;
			}
		}
		return serverErrorMessage;
	}
	
	@Override
	protected boolean isParsedDataValid() {
		// Description, additional info and code are optional, and a response lacking either the
		// title or the message fails this check.
		return ((serverErrorMessage.getTitle() != null) && (serverErrorMessage
						.getParagraph() != null));
	}
}
