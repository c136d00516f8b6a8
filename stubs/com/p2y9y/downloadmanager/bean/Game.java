// Replacement for the p2y9y download library (bean.Game): a game to download (alias, link, name, icon).
package com.p2y9y.downloadmanager.bean;

public class Game {
	private String alias;
	private String link;
	private String name;
	private String icon;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
