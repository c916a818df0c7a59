/*
 * Sends HTTP GET or POST requests with the Apache HttpClient and hands the response body, or null,
 * to a callback. buildRequest turns the URL and an optional parameter map into a request. execute2
 * sends it on the calling thread with a fresh client and ends by calling the callback. getAsync
 * wraps execute2 in an HttpRequestThread, while request and submit pass their work to
 * RewardRequest instead.
 */
package com.minerio.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;

/**
 * 封装Http请求方法
 *
 */
public final class HttpUtil {

	private static String logTag = "HttpUtil";
	private static boolean verbose = false;

	/**
	 * 构造请求对象
	 * @param uri
	 * @param params
	 * @param method
	 * @return
	 */
    @SuppressWarnings("rawtypes")
	private static HttpUriRequest buildRequest(String uri, Map params, HttpMethod method) {
    	// For POST, every map entry becomes a form field with both key and value cast to String,
    	// so a non-String entry throws ClassCastException, and a null map gives an empty body.
    	if(method.equals(HttpMethod.POST)){
    		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        	if(params != null){
        		for(Object k : params.keySet()){
        			formparams.add(new BasicNameValuePair((String) k, (String) params.get(k)));
        		}
        	}
    		try {
    			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
            	HttpPost httpPost = new HttpPost(uri);
            	httpPost.setEntity(entity);
        		return httpPost;
    		} catch (UnsupportedEncodingException e) {
    			//never happens
    			throw new RuntimeException(e.getMessage(), e);
    		}
    	} else {
    		if(uri.indexOf("?") < 0){
    			uri += "?";
    		}
    		if(params != null){
	    		for(Object k : params.keySet()){
	    			try {
						if(uri.indexOf("&") < 0){
							uri += "&" + (String)k + "=" + URLEncoder.encode((String) params.get(k), "UTF-8");
						} else {
							uri += "&" + (String)k + "=" + URLEncoder.encode((String) params.get(k), "UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
	    		}
    		}
    		return new HttpGet(uri);
    	}
	}
    

    /**
     * 异步执行网络请求。回调
     * @param url
     * @param callback
     */
    public static void getAsync(String url, ResponseCallback2 callback){
    	CommonUtil.logError(url);
    	// The callback runs on this new thread, not on the caller's, so a callback that touches
    	// views must hand that work back to the main thread.
    	HttpRequestThread thread = new HttpRequestThread(url, null, HttpMethod.GET, callback);
    	thread.start();
    }
    
    public static void request(String url, ResponseCallback callback){
    	RewardRequest.get(url, callback);
    }

    public static void submit(String url, ResponseCallback callback){
    	RewardRequest.post(url, callback);
    }

    /**
     * 执行网络请求
     * @param uri
     * @param params
     * @param method
     * @param callback
     */
    @SuppressWarnings("rawtypes")
	public static void execute2(String uri, Map params, HttpMethod method, ResponseCallback2 callback){
    	DefaultHttpClient httpClient = new DefaultHttpClient();
    	// Routing through the default ProxySelector makes the client follow the system proxy
    	// settings.
    	httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpUriRequest request = buildRequest(uri, params, method);
		HttpResponse response;
		BufferedReader reader = null;
		String resp = null;
		try {
			response = httpClient.execute(request);
			// Only a 200 status reads the body; any other status, or a caught protocol or I/O
			// failure, leaves resp null.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				StringBuilder stringBuilder = new StringBuilder();

				reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				// Lines are joined without their line breaks, so a multi-line body arrives as one
				// line, decoded with the platform default charset.
				String line = reader.readLine();
				while (line != null) {
					stringBuilder.append(line);
					line = reader.readLine();
				}
				resp = stringBuilder.toString();
			}
		} catch (ClientProtocolException e) {
			Log.e(logTag, e.getMessage(), e);
		} catch (IOException e) {
			Log.e(logTag, e.getMessage(), e);
		} finally {
			if(reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					//ignore
				} 
			// Each call creates its own client, so its connection manager is shut down here
			// whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		
		// Reached after both success and the caught failures, so callbacks must accept a null
		// argument.
		callback.onResponse(resp);
	}
}
