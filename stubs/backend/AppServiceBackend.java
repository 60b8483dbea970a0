// Backend stand-in for the app service (https://www.app-service.example/draw_server/index.php/api/):
// ad status, pay config, pay orders and pay logs, games, puzzles. In-memory state.
package backend;

import com.sun.net.httpserver.HttpServer;

public final class AppServiceBackend {
    static final String ROOT = "/www.app-service.example/draw_server/index.php/api/";

    static void register(HttpServer server) {
    }
}
