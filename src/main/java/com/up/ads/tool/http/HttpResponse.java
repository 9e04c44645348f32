/*
 * Wraps a non-null HttpURLConnection and reads its response body as text in the IdCache charset,
 * then disconnects once the read ends.
 */
package com.up.ads.tool.http;

import com.up.ads.strings3.IdCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {

	private HttpURLConnection connection;
	
	public HttpResponse(HttpURLConnection connection) throws IOException{
		if(connection==null){
			throw new IOException("HttpURLConnection is null");
		}
		this.connection=connection;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks; if any step throws, the result stays empty, and the
	 * finally block disconnects either way.
	 */
	public String getBody(){
		String responseText="";
		try{
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream saos = new ByteArrayOutputStream();
			byte[] byBuffer = new byte[1024];
			int len = 0;
			while ((len = is.read(byBuffer)) != -1) {
				saos.write(byBuffer, 0, len);
			}
			 
			responseText= saos.toString(IdCache.CHARSET_NAME);
			
			is.close();
			saos.close();
		} catch (Throwable ex) {
		}finally{
			this.disconnect();
		}
		
		return responseText;
	}
	
	/**
	 * Errors from disconnecting are printed rather than thrown.
	 */
	public void disconnect(){
		try{
			connection.disconnect();
		}catch(Throwable ex){
			ex.printStackTrace();
		}
	}
}
