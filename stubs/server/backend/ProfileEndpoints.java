package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app messages of the settings and profile screens and the claim wizards (GET
 * api/appMessagesURL): the texts of stubs/server/appmessages.json (authorization texts of the e-mail
 * and text-message options, certification texts, claim validation messages), read at each call.
 */
final class ProfileEndpoints {
    private final Accounts accounts;
    private final Path messages;

    private ProfileEndpoints(Accounts accounts, Path messages) {
        this.accounts = accounts;
        this.messages = messages;
    }

    static void register(Router router, Accounts accounts, Path messages) {
        ProfileEndpoints e = new ProfileEndpoints(accounts, messages);
        router.add("GET", BackendServer.PREFIX + "/api/appMessagesURL", e::appMessages);
    }

    private void appMessages(Exchange ex) throws IOException {
        if (AccountHandlers.user(accounts, ex) == null) return;
        ex.send(200, "application/json; charset=utf-8", Files.readString(messages, StandardCharsets.UTF_8));
    }
}
