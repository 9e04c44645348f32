/*
 * Callback contract reporting download end and current network availability.
 */
package com.up.ads.tool.down;

public interface FileDownListener {
	/**
	 * 下载结束
	 */
	public void onDownEnd();
	
	/**
	 * 是否有网络
	 * @return
	 */
	public boolean isNetConnected();
}
