/*
 * Stand-in for the vendor web host (www.acme.example, port 80 in AppConfig): the app's version
 * file (/AndroidDownload/<prefix>APKVerDes.txt), the APK it names, and the firmware version files
 * (/firmver/<factoryId>/<productionId>/fwVerDes.txt, /firmver/mom/ver.txt). A plain file server
 * over stubs/www: GET of a file gives 200 with Content-Length (DownloadThread needs it), anything
 * else 404. Start and stop it with WebHost.start() / WebHost.stop().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WebHost {

	public static final int PORT = 80;
	/** The served folder; relative paths are taken from the working directory (the project). */
	public static File root = new File("stubs/www");

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		start(PORT);
	}

	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", exchange -> serve(exchange, root));
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static void serve(HttpExchange exchange, File folder) throws IOException {
		File base = folder.getCanonicalFile();
		File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
		if (!exchange.getRequestMethod().equals("GET") || !file.isFile()
				|| !file.getPath().startsWith(base.getPath() + File.separator)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String name = file.getName();
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".txt") ? "text/plain; charset=utf-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
