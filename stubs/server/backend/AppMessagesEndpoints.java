package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app's message texts (GET api/appMessagesURL, downloaded after every login): certification and
 * authorization texts, claim validation errors, payment calendar and instruction texts, as written
 * in the data file app-messages.json (read once at start), for a signed-in user.
 */
final class AppMessagesEndpoints {
    private final Accounts accounts;
    private final String messages;

    private AppMessagesEndpoints(Accounts accounts, String messages) {
        this.accounts = accounts;
        this.messages = messages;
    }

    static void register(Router router, Accounts accounts, Path file) throws IOException {
        AppMessagesEndpoints e = new AppMessagesEndpoints(accounts, Files.readString(file, StandardCharsets.UTF_8));
        router.add("GET", BackendServer.PREFIX + "/api/appMessagesURL", e::messages);
    }

    private void messages(Exchange ex) throws IOException {
        if (AccountHandlers.user(accounts, ex) == null) return;
        ex.send(200, "application/json; charset=utf-8", messages);
    }
}
