/*
 * Fetches a URL with an HTTP GET and returns the whole response body as bytes, or null on
 * cancellation or any exception. A new client is created for each call, and its connection manager
 * is shut down in the finally block, so no connection is reused between calls.
 */
package com.veltavio.lygsafe.basepackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpConnect { 
	private boolean isCancel = false;
	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
   /**
    * GET请求，返回服务器数据；已取消或出错时返回null
    * @param strUrl
    * @param sendContent
    * @return
    */
	public  byte[] open(String strUrl, String sendContent) {
		HttpClient httpClient = new DefaultHttpClient();  
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// 链接服务器，并获取服务器的输入流
			HttpGet httpPost = new HttpGet(strUrl);
			HttpResponse res = httpClient.execute(httpPost);
			HttpEntity entity = res.getEntity();
			inputStream = entity.getContent();
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			// 读服务器返回的数据
			byte[] buffer = new byte[8192];
			int read;
			// Reads in chunks of up to 8192 bytes until read returns -1; a 20000-byte body could
			// arrive as 8192, 8192 and 3616.
			while ((read = inputStream.read(buffer)) >= 0) {
				output.write(buffer, 0, read);
			}
			// The cancel flag is checked only after the full body has been read.
			return isCancel ? null : output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

}
