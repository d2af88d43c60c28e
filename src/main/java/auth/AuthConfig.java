/*
 * Process-wide mutable static settings, defaulting to empty strings or null, that any code can
 * read or overwrite at any time.
 */
package auth;

import com.obridex.idosdk.PushConfig;

public abstract class AuthConfig {
    public static String baseUrl = "";
    public static String tenantId = "";
    public static String clientId = "";
    public static String environment = "";
    public static String deviceToken = null;
    public static PushConfig pushConfig = null;
}
