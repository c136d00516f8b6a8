// Stand-in for the vivo ad SDK's ad request params (com.vivo.mobilead.unified.base.AdParams): the ad position id.
package com.vivo.mobilead.unified.base;

public class AdParams {
	public String positionId;
	public int refreshIntervalSeconds;

	public static class Builder {
		private final AdParams p = new AdParams();

		public Builder(String positionId) { p.positionId = positionId; }

		public Builder setRefreshIntervalSeconds(int seconds) { p.refreshIntervalSeconds = seconds; return this; }

		public AdParams build() { return p; }
	}
}
