// Stand-in for the vivo ad SDK's init callback (com.vivo.mobilead.manager.VInitCallback; "suceess" is vivo's spelling).
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
	void suceess();

	void failed(VivoAdError vivoAdError);
}
