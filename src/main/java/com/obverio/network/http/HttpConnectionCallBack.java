/*
 * Receives background GET or POST response bodies, or null on failure.
 */
package com.obverio.network.http;

public interface HttpConnectionCallBack {
	public void HttpGetResult(String result);
	
	public void HttpPostResult(String result);
}
