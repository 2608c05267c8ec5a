/*
 * Blocking HTTP GET and form POST helpers turn a map of string pairs into a URL-encoded query and
 * return the whole response body as one string, or null on a malformed URL or an I/O failure.
 * ThreadHttpGet and ThreadHttpPost run the same calls on a new thread and hand the result to the
 * callback set through setHttpConnectionCallBack.
 */
package com.obverio.network.http;

import android.content.Context;

import com.obverio.log.AppLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpClient {
    private final String TAG = "HttpClient";
	private final String HTTP_ENCODE = "UTF-8";
	
	HttpConnectionCallBack httpConnectionCallBack = null;
	
	public HttpClient() {

	}
	
	public HttpClient(Context mContext) {

	
	}
	
	public String HttpGet(String httpUrl,final Map dataMap, int connectTimeout, int readTimeout)
	{			
		try
		{
			// These set JVM-wide defaults for every later URL connection, not just this one; the
			// per-connection timeouts below apply to this request.
			System.setProperty("sun.net.client.defaultConnectTimeout", ""+connectTimeout);
			System.setProperty("sun.net.client.defaultReadTimeout", ""+readTimeout);
			
			String dataURL = "";
			// Only values are URL-encoded, and keys go in as given. Entries must be Strings, or
			// the casts throw ClassCastException, which is not caught; a null map throws
			// NullPointerException.
			Set entries = dataMap.entrySet();
			Iterator it = entries.iterator();
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				String key = (String)entry.getKey();
				String value = (String)entry.getValue();
				
				if(dataURL.length() == 0)
				{
					dataURL += key + "=" + URLEncoder.encode(value, HTTP_ENCODE);
				}else{
					dataURL += "&" + key + "=" + URLEncoder.encode(value, HTTP_ENCODE);
				}
			}

			httpUrl += "?" + dataURL;
			AppLogger.logSend(TAG, "HTTP Get", httpUrl);
			
			URL url;
			url = new URL(httpUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			// getInputStream throws IOException for HTTP error status codes, so those also return
			// null.
			InputStreamReader in = new InputStreamReader(connection.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			String resultData = "";
			try {
			while (((inputLine = buffer.readLine()) != null))
			{
				// Lines are joined with no separator, so the newlines in the body are lost.
				resultData += inputLine;
			}
			} finally {
			in.close();
			buffer.close();
			}
			
			AppLogger.logRecv(TAG, "HTTP Get", resultData);
			
    		return resultData;
			} finally {
			// Runs after the return value is computed, on success and on failure alike.
			connection.disconnect();
			}
		}catch (MalformedURLException e)
		{
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public String HttpPost(final String httpUrl, final Map dataMap, int connectTimeout, int readTimeout)
	{
		AppLogger.logDebug(TAG, "httpUrl:"+httpUrl+" , dataMap:"+dataMap.toString());

		try
		{
			System.setProperty("sun.net.client.defaultConnectTimeout", ""+connectTimeout);
			System.setProperty("sun.net.client.defaultReadTimeout", ""+readTimeout);
			
			URL url = new URL(httpUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			// getOutputStream would open the connection anyway, so this call only makes that step
			// explicit.
			connection.connect();
			
    		DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			String data = "";
			Set entries = dataMap.entrySet();
			Iterator it = entries.iterator();
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				String key = (String)entry.getKey();
				String value = (String)entry.getValue();
				
				if(data.length() == 0)
				{
					data += key + "=" + URLEncoder.encode(value, HTTP_ENCODE);
				}else{
					data += "&" + key + "=" + URLEncoder.encode(value, HTTP_ENCODE);
				}
			}

			AppLogger.logSend(TAG, "HTTP Post", httpUrl + "?" + data);
			
			// writeBytes keeps only the low byte of each char; the encoded values are ASCII, so
			// they pass unchanged.
			out.writeBytes(data);
			out.flush();
			out.close();

			BufferedReader buffer = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String inputLine = null;
			String resultData = "";
			try {
			while (((inputLine = buffer.readLine()) != null))
			{
				resultData += inputLine;
			}
			} finally {
			buffer.close();
			}
			
			AppLogger.logRecv(TAG, "HTTP Post", resultData);
			
    		return resultData;
			} finally {
			connection.disconnect();
			}
		}catch (MalformedURLException e)
		{
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public void ThreadHttpGet(final String httpUrl, final Map dataMap, final int connectTimeout, final int readTimeout)
	{
		
		new Thread()
		{
			public void run()
			{
				// The callback is read on the new thread, and if none is set by then, no request
				// is made at all. The result is delivered on that thread, null on failure.
				if (httpConnectionCallBack != null) {
					httpConnectionCallBack.HttpGetResult(HttpGet(httpUrl, dataMap, connectTimeout, readTimeout));
				}
			}
		}.start();
	}
	
	public void ThreadHttpPost(final String httpUrl,final Map dataMap, final int connectTimeout, final int readTimeout)
	{
		
		new Thread()
		{
			public void run()
			{
				// Works like ThreadHttpGet, but for POST.
				if (httpConnectionCallBack != null) {
					httpConnectionCallBack.HttpPostResult(HttpPost(httpUrl, dataMap, connectTimeout, readTimeout));
				}
			}
		}.start();
	}
	
	public void setHttpConnectionCallBack(HttpConnectionCallBack httpConnectionCallBack) {
		this.httpConnectionCallBack = httpConnectionCallBack;
	}
}
