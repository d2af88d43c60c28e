/*
 * Shared base for the app's HTTP requests. It holds the session cookie and a token that getUrl
 * returns as the request URL, and it builds https URLs from the current server mode's host and
 * optional path part. validate adds the Accept, DeviceId and Cookie headers. After a response,
 * helpers read Set-Cookie and other headers and parse error bodies. The constructor injects the
 * login flag holder through AppInjector, so it is set before validate runs.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.repository.FlagHolder;

import android.text.TextUtils;

import app.di.AppInjector;
import app.http.HttpRequest;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.bean.xml.parsers.JsonServerErrorParser;
import com.elrifen.ezreceipts.bean.xml.parsers.XMLServerErrorParser;
import com.elrifen.ezreceipts.comm.RunMode;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class for http communication requests
 */
public abstract class WageHttpRequest extends HttpRequest {

    protected String cookie;
    protected String token;
    /**
     * When this is null, Accept defaults to the versioned ezreceipts XML type.
     */
    protected String contentType;

    public WageHttpRequest(EventType e, String theCookie, String theToken) {
        this(e, theCookie);
        token = theToken;
    }
    public WageHttpRequest(EventType e, String theCookie ) {
        super(e);
        cookie = theCookie;

        AppInjector.tryGetInstance().inject(this);
    }

    @Inject
    FlagHolder loginStatusRepository;

    /**
     * Returns the first Set-Cookie value starting with prefix. For example, "usertoken" matches
     * "usertoken=abc; Path=/".
     */
    private String findCookie(String prefix) {
        try{
            List<String> cookies = getCookies();
            for (String cks : cookies) {
                if (cks.startsWith(prefix)) {
                    return cks;
                }
            }
        } catch (WageHttpRequest$ParseException whre){
        }

        return null;
    }

    /**
     * Tries the capitalised header name first and falls back to the lowercase name when it finds
     * no values.
     */
    private List getCookies() {
        List cookies = getHeaders("Set-Cookie");
        if(cookies.isEmpty()) {
            return getHeaders("set-cookie");
        } else {
            return cookies;
        }
    }

    private List getHeaders(String headerName) {
        try {
            return connection.getHeader(headerName);
        } catch (WageHttpRequest$ParseException e) {
            return null;
        }
    }

    /**
     * Loads string resource i and prefixes it with the current server base, giving a full URL
     * template.
     */
    public static String getLocalizedString(int i) {
        String unformattedUrl = null;
        try {
            unformattedUrl = EzReceiptsApp.getInstance().getString(i);
            return buildBaseUrl(unformattedUrl);
        } catch (WageHttpRequest$ParseException e) {
        }

        return null;
    }

    /**
     * Host and path part come from the app's current RunMode, which is read again on each call.
     */
    public static String buildBaseUrl(String sb){
        RunMode mode = EzReceiptsApp.getInstance().getServerClientAlt();

        String configWork = mode.getHostName();
        String configIndie = EzReceiptsApp.getInstance().getServerClientAlt().getPathPart1();

        return buildUrl(configWork, configIndie, sb);
    }

    /**
     * Joins https, host, path part and endpoint with slashes. When the path part is empty or null,
     * that segment and its slash are left out.
     */
    private static String buildUrl(String host0, String sslUri, String pdash ){
        StringBuilder sb = new StringBuilder();
          sb.append("https://");
          sb.append(host0);
          sb.append("/");

        // Optional path part between the host and the endpoint.
        sb.append(TextUtils.isEmpty(sslUri) ? "" : sslUri + "/");

        sb.append(pdash);

        return sb.toString();
    }


    @Override
    protected String getUrl() {
        return token;
    }

    @Override
    public void validate() throws RequestCancelledException, IOException {
        // For example, contentType "application/json" yields the Accept header "application/json;
        // charset=utf-8".
        connection.addHeader("Accept", (contentType == null? "application/vnd.elrifen.ezreceipts+xml; version=2.0" : contentType) + "; " + "charset=utf-8");
        connection.addHeader("DeviceId", EzReceiptsApp.getInstance().getAndroidId());
        // The stored cookie is not sent while the login flag is set.
        if(!loginStatusRepository.isFlagged()) {
            if (cookie != null) connection.addHeader("Cookie", cookie);
        }
    }

    /**
     * Status 555 yields a message holding only that code, without reading the body. For any other
     * status, json chooses between the JSON and XML server error parsers.
     */
    protected ExtendedMessage parseErrorResponse(InputStream is, boolean json) throws TextParserException, IOException {
        try{
            if (connection.getStatusCode() == 555) {
                ExtendedMessage err = new ExtendedMessage();
                err.setCode(connection.getStatusCode());
                return err;
            } else {
                if(json){
                    return (ExtendedMessage) new JsonServerErrorParser(is).parse();
                } else {
                    return (ExtendedMessage) new XMLServerErrorParser(is).parse();
                }
            }
        } catch (WageHttpRequest$ParseException whre){
        }
        return null;
    }

    /**
     * For a usertoken cookie, the whole name=value pair up to the first semicolon is kept, so
     * "usertoken=abc; Path=/" gives "usertoken=abc". For any other cookie only the value is kept,
     * so "sid=42; Path=/" gives "42".
     */
    protected String getCookieValue(String cookieName) {
        String cookieValueWithElements = findCookie(cookieName);
        String cookieValue = null;

        if (cookieValueWithElements == null) return cookieValue;
        int end = cookieValueWithElements.indexOf(";");
        if (end < 0) end = cookieValueWithElements.length();

        if (cookieValueWithElements.startsWith("usertoken")) {

            cookieValue = cookieValueWithElements.substring(0, end);

        } else cookieValue = cookieValueWithElements.substring(
                cookieValueWithElements.indexOf("=") + 1,
                end
        );
        return cookieValue;
    }

    protected String getHeader(String headerName) {
        try{
            List headers = getHeaders(headerName);
            // When a header repeats, only its first value is returned.
            if (headers.isEmpty()) return null;
            return (String) headers.get(0);
        } catch (WageHttpRequest$ParseException whre){
        }
        return null;
    }

    /**
     * The newer name of getLocalizedString: the full URL template of string resource i.
     */
    public static String getUrlTemplate(int i) {
        return getLocalizedString(i);
    }
}
