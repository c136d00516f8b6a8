// Stand-in for the vivo ad SDK's privacy controller (com.vivo.mobilead.model.VCustomController):
// the app says which device data the SDK may use.
package com.vivo.mobilead.model;

public abstract class VCustomController {
	public abstract boolean isCanUseWifiState();

	public abstract String getImei();

	public abstract boolean isCanUseWriteExternal();

	public abstract boolean isCanUsePhoneState();

	public abstract VLocation getLocation();

	public abstract boolean isCanUseLocation();

	public abstract boolean isCanPersonalRecommend();
}
