// Stand-in for the vivo ad SDK's video events listener (com.vivo.mobilead.unified.base.callback.MediaListener).
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
	void onVideoStart();

	void onVideoPause();

	void onVideoPlay();

	void onVideoCompletion();

	void onVideoError(VivoAdError vivoAdError);

	void onVideoCached();
}
