/*
 * Helpers for parsers whose input is a single JSON object: getRootJsonObject reads the whole
 * stream as UTF-8 and returns its top-level object, and getElementAsString reads one field of that
 * object as a string.
 */
package com.elrifen.ezreceipts.comm.net.http.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Base class for parsers that read a JSON object from the stream.
 *
 */
public abstract class JsonObjectParser extends AbstractTextParser {

    public JsonObjectParser(InputStream in){
        super(in);
    }

    /**
     * Returns null both for a missing key and for an explicit JSON null, so callers cannot tell
     * the two apart.
     */
    protected static String getElementAsString(String tagName, JsonObject obj){
        JsonElement data = obj.get(tagName);
        if (data != null && !(data instanceof JsonNull))
            return data.getAsString();
        return null;
    }

    protected JsonObject getRootJsonObject() throws IOException, TextParserException {
        JsonObject rootObj = null;
        JsonReader reader = null;
        try {
            if(inputStream == null)
                return null;

            reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            JsonElement element = JsonParser.parseReader(reader);

            // A top-level array or primitive, such as [1,2], throws TextParserException rather
            // than returning null.
            if(element instanceof JsonObject)
                rootObj = (JsonObject) element;
            else
                throw new TextParserException();

            reader.close();
            return rootObj;
        } catch(AbstractJsonParser$NullPointerException npe){
        }
        return null;
    }
}
