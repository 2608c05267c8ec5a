/*
 * Fetches a URL's body as text with a blocking GET through the Apache HTTP client, using a
 * 3-second connect timeout and a 4-second socket timeout. Lines are read one by one and rejoined
 * with the platform line separator, so the result ends with one. Any failure, checked or not,
 * leaves the method as the original throwable.
 */
package com.obverio.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.obverio.log.AppLogger;

public class HttpUtil {

	public static String fetchText(String url) {
		return fetchTextWithEncoding(url, "utf-8");
	}

	public static String fetchTextWithEncoding(String url, String encoding) {
		try {
			BufferedReader bufferedReader = null;
			try {
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter("http.useragent", "android");
				client.getParams()
						.setParameter("http.connection.timeout", 3000);
				client.getParams().setParameter("http.socket.timeout", 4000);
				HttpGet get = new HttpGet();
				get.setHeader("Content-Type",
						"text/plain; charset=utf-8");
				get.setURI(new URI(url));
				HttpResponse response;
				response = client.execute(get);
				bufferedReader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), encoding));
				StringBuffer buffer = new StringBuffer("");
				String str = "";
				String newLine = System.getProperty("line.separator");
				while ((str = bufferedReader.readLine()) != null) {
					buffer.append(str + newLine);
				}
				bufferedReader.close();
				String strResult = buffer.toString();
				// The whole body is written to the log file.
				AppLogger.logInfoToFile("TAG", strResult);
				return strResult;
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						AppLogger.logDebug("BBB", e.toString());
					}

				}
			}
		} catch (Throwable t) {
			// This throw is never reached, because rethrowUnchecked always throws; it only
			// satisfies the compiler.
			throw HttpUtil.<RuntimeException>rethrowUnchecked(t);
		}
	}
	
	// rethrows any exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		// The cast to T is erased at run time, so a checked exception passes through without being
		// wrapped or declared.
		throw (T) t;
	}
	
}
