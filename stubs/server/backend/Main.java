package backend;

import java.nio.file.Path;

/**
 * Starts the backend stand-in: java -cp target/server/classes backend.Main [port] [data file] [tls folder].
 * Defaults: 8443, stubs/server/accounts.properties, target/server (run from the repository root).
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/accounts.properties");
        Path tlsDir = Path.of(args.length > 2 ? args[2] : "target/server");
        Tls.ensureStores(tlsDir);
        if (Boolean.getBoolean("backend.prepareOnly")) return;
        Accounts accounts = Accounts.load(data);
        BackendServer server = BackendServer.start(port, Tls.serverContext(tlsDir), accounts);
        System.out.println("EZ Receipts backend stand-in listening on https://127.0.0.1:" + server.port() + BackendServer.PREFIX
                + "/ (" + accounts.users().size() + " accounts from " + data + "; trust store "
                + tlsDir.resolve(Tls.TRUSTSTORE) + ")");
    }
}
