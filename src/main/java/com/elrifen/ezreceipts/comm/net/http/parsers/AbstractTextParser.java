/*
 * Template for stream parsers: parse runs the subclass's parseInternal, then checks
 * isParsedDataValid, and rethrows ParseException and XmlPullParserException wrapped in
 * TextParserException. Subclasses read from the protected inputStream that the one-argument
 * constructor sets.
 */
package com.elrifen.ezreceipts.comm.net.http.parsers;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class for all parsers.
 *
 */
public abstract class AbstractTextParser {

    protected abstract Object parseInternal() throws IOException,
            TextParserException, ParseException, XmlPullParserException;
    protected abstract boolean isParsedDataValid();
    protected InputStream inputStream;

    protected AbstractTextParser(){

    }

    protected AbstractTextParser(InputStream in){
        inputStream = in;
    }

    public Object parse() throws IOException, TextParserException {
        try {
            Object obj = parseInternal();
            // Validation runs after parsing, so isParsedDataValid can inspect state that
            // parseInternal left behind. A failure throws ValidateException, which is itself a
            // TextParserException.
            if(!isParsedDataValid()){
                throw new ValidateException();
            }
            return obj;
        } catch (ParseException e) {
            throw new TextParserException(e);
        } catch (XmlPullParserException e) {
            throw new TextParserException(e);
        }
    }

    /**
     * This exception gets thrown when the parsed data fails validation.
     */
    public static class ValidateException extends TextParserException {
    }
}
