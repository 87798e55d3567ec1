package com.dalrerio.kinsfolk.dto.webview;

import java.io.Serializable;

/**
 * What a web page screen shows: its title, its address and whether it may be shared.
 */
public class WebViewInfo implements Serializable {
	private String title;
	private String url;
	private boolean share;

	public WebViewInfo() {
	}

	public WebViewInfo(String title, String url, boolean share) {
		this.title = title;
		this.url = url;
		this.share = share;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}
}
