package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The images of the home marketplace carousel, which the app loads from the links that the feature
 * flags give it (stubs/com/launchdarkly/flags.properties): GET marketplace/{image} answers the PNG
 * file of that name in the folder stubs/server/marketplace (plain solid placeholders), read at each
 * request; any other name is not found. No sign-in: the app loads them without its session.
 */
final class MarketplaceImages {
    private final Path folder;

    private MarketplaceImages(Path folder) {
        this.folder = folder;
    }

    static void register(Router router, Path folder) {
        router.add("GET", BackendServer.PREFIX + "/marketplace/{image}", new MarketplaceImages(folder)::image);
    }

    private void image(Exchange ex) throws IOException {
        String name = ex.param("image");
        Path file = folder.resolve(name);
        if (!name.matches("[a-z0-9-]+\\.png") || !Files.isRegularFile(file)) {
            ex.sendError(404, "Not found", "There is no image " + name + ".");
            return;
        }
        AccountHandlers.sendBytes(ex, 200, "image/png", Files.readAllBytes(file));
    }
}
