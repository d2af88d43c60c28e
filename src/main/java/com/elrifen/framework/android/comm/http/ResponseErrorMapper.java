/*
 * Maps a Retrofit Response to a Result: a successful response carries its body as data, status 555
 * carries an ExtendedMessage holding only that code, and any other status has its error body
 * parsed into an ExtendedMessage. The error body is read as JSON with Gson when its content
 * subtype is json and as an XML error document otherwise.
 */
package com.elrifen.framework.android.comm.http;

import com.google.gson.Gson;
import com.elrifen.ezreceipts.bean.xml.parsers.XMLServerErrorParser;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ResponseErrorMapper implements ResultMapper {
    public ResponseErrorMapper() {
    }

    /**
     * Parser choice looks only at the subtype: application/json yields json and goes to Gson,
     * while text/xml or application/problem+json goes to the XML parser.
     */
    private ExtendedMessage parseErrorBody(Response response) throws TextParserException, IOException {
        try {
            ResponseBody responseBody = response.errorBody();
            MediaType mediaType;
            if (responseBody != null) {
                mediaType = responseBody.contentType();
            } else {
                mediaType = null;
            }

            // A missing body or content type ends in IOException, which toResult passes on to its
            // caller.
            if (responseBody == null || mediaType == null) {
                throw new IOException("Missing error payload or content-type from response");
            }

            if (mediaType.subtype().equalsIgnoreCase("json")) {
                Gson gson = new Gson();
                return gson.fromJson(responseBody.charStream(), ExtendedMessage.class);
            }

            // Anything that is not JSON is parsed as an XML error document.
            return (ExtendedMessage) new XMLServerErrorParser(responseBody.byteStream()).parse();
        } catch (BaseRetrofitResponseToResultMapperArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public Object apply(Object ro) throws TextParserException, IOException {
        try {
            return this.toResult((Response) ro);
        } catch (BaseRetrofitResponseToResultMapperArrayOutOfBoundsException e) {
            return null;
        }
    }

    public Result toResult(Response retrofitResponse) throws TextParserException, IOException {
        // isSuccessful covers status codes 200 through 299.
        if (retrofitResponse.isSuccessful()) {
            // With a raw Response, body() is an Object and selects the data constructor;
            // parseErrorBody returns ExtendedMessage and selects the error constructor below.
            return new Result(retrofitResponse.body());
        } else if (retrofitResponse.code() == 555) {
            ExtendedMessage message = new ExtendedMessage();
            message.setCode(555);

            return new Result(message);
        } else {
            return new Result(this.parseErrorBody(retrofitResponse));
        }
    }
}
