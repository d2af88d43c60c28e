/*
 * Adapts the HttpConnection call sequence onto an OkHttp request that runs through the shared
 * Retrofit client's call factory. open must come first: it stores the verb, starts a new
 * Request.Builder and MultipartBody.Builder, and clears the inherited multipart flag, which flush
 * sets again. After open, setHeaders attaches a URL-encoded form body built from name-value pairs
 * (non-multipart only), execute adds parts to the multipart builder (multipart only), and
 * addHeader may be called at any point. getInputStream attaches the multipart body if needed, runs
 * the call synchronously and records the response and status code, which getHeader and close then
 * use.
 */
package com.elrifen.framework.android.comm.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.http.NameValuePair;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

public class OkHttpRequest extends BaseHttpRequest {
    /**
     * Verb passed to open; every check compares it with upper-case literals by exact string match,
     * so a lower-case verb matches none of them.
     */
    private String method;
    /**
     * Set only by getInputStream, together with response, so both stay null until then and close
     * tests them before use.
     */
    private Call call;
    private Request.Builder requestBuilder;
    private Response response;
    private MultipartBody.Builder multipartBuilder;

    public OkHttpRequest(String url) {
        super(url);
    }

    /**
     * Attaches a body under the stored verb. Only PUT, POST and DELETE take one; GET or any other
     * verb throws IllegalArgumentException. A DELETE body replaces the body-less delete set at
     * open.
     */
    private void applyBody(RequestBody body) {
        switch (this.method) {
            case "PUT":
                this.requestBuilder.put(body);
                break;
            case "POST":
                this.requestBuilder.post(body);
                break;
            case "DELETE":
                this.requestBuilder.delete(body);
                break;
            default:
                throw new IllegalArgumentException("Unhandled internal method: " + this.method);
        }

    }

    /**
     * Called from open for the verbs that need no body; PUT and POST wait for applyBody, and any
     * other verb leaves the builder's default method.
     */
    private void applyMethod() {
        try {
            switch (this.method) {
                case "GET":
                    this.requestBuilder.get();
                    break;
                case "DELETE":
                    this.requestBuilder.delete();
                    break;
            }
        } catch (RetrofitOkHttpConnectorNullPointerException e) {
        }
    }

    @Override
    public void setHeaders(List nameValuePairs) {
        try {
            // Form input needs POST or PUT and a non-multipart request, so it must come after open
            // and before flush. Pairs are added in list order; an element that is not a
            // NameValuePair fails the cast.
            if (!this.method.equals("POST") && !this.method.equals("PUT")) {
                throw new RuntimeException("Request must be of type POST or PUT to be able to add input.");
            } else if (this.multipart) {
                throw new RuntimeException("Cannot set input when multipart.");
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();

                for (NameValuePair pair : (List<NameValuePair>) nameValuePairs) {
                    formBuilder.add(pair.getName(), pair.getValue());
                }

                // Each call replaces any body set earlier, so only the last list given is sent.
                this.applyBody(formBuilder.build());
            }
        } catch (RetrofitOkHttpConnectorNullPointerException e) {
        }
    }

    @Override
    public void open(String url, String method) {
        this.method = method;
        // The verb is stored before applyMethod reads it, and both builders are new, so nothing
        // carries over from an earlier open.
        this.requestBuilder = (new Request.Builder()).url(url);
        this.applyMethod();
        this.multipartBuilder = new MultipartBody.Builder();
        this.multipartBuilder.setType(MultipartBody.FORM);
        // Because open clears the flag, flush must follow open for execute and the multipart
        // branch of getInputStream to take effect.
        this.multipart = false;
    }

    @Override
    public void execute(NamedPart input) throws IOException {
        // Checks run in order: null input, then verb, then multipart mode; only then is the part
        // added.
        if (input == null) {
            throw new IllegalArgumentException("Input cannot be null.");
        } else if (!this.method.equals("POST") && !this.method.equals("PUT")) {
            throw new IOException("Request must be of type POST or PUT to be able to add input.");
        } else if (!this.multipart) {
            throw new IOException("Must be multipart to add multipart input");
        } else if (input instanceof StringPart) {
            this.multipartBuilder.addFormDataPart(input.getName2(), ((StringPart) input).getValue());
        } else {
            InputStreamPart inputStreamPart = (InputStreamPart) input;
            // The whole stream is read into memory and sent as application/octet-stream under the
            // part's file name; it is read to its end but not closed here, so the caller still
            // owns it.
            RequestBody fileBody = RequestBody.create(IOUtils.toByteArray(inputStreamPart.getStream()), MediaType.parse("application/octet-stream"));
            this.multipartBuilder.addFormDataPart(input.getName2(), inputStreamPart.getFileName(), fileBody);
        }
    }

    @Override
    public List getHeader(String name) {
        try {
            // Returns every value of the named header, or an empty list if it is absent; response
            // exists only after getInputStream.
            return this.response.headers().values(name);
        } catch (RetrofitOkHttpConnectorNullPointerException e) {
            return null;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The multipart body is built only here, so every execute call must come first; building
        // with no parts makes OkHttp throw IllegalStateException.
        if (this.multipart) {
            this.applyBody(this.multipartBuilder.build());
        }

        // Uses the shared Retrofit client's call factory, so its interceptor adds User-Agent,
        // DeviceId and, when logged in, Cookie headers to this request as well.
        this.call = RetrofitClientInstance.getRetrofit().callFactory().newCall(this.requestBuilder.build());
        // Runs synchronously and blocks the calling thread; an HTTP error status does not throw.
        this.response = this.call.execute();
        // Stored before the body is returned, so getStatusCode is valid as soon as the stream is.
        this.statusCode = this.response.code();
        // The stream stays tied to the response, which close releases.
        return this.response.body().byteStream();
    }

    @Override
    public void addHeader(String name, String value) {
        try {
            // A null value is sent as an empty string, since OkHttp rejects null header values.
            this.requestBuilder.addHeader(name, value == null ? "" : value);
        } catch (RetrofitOkHttpConnectorNullPointerException e) {
        }

    }

    @Override
    public void close() {
        // The null checks let close run even when getInputStream was never called.
        if (this.response != null) {
            this.response.close();
        }

        if (this.call != null) {
            this.call.cancel();
        }

    }
}
