// Stand-in for the QQ Open SDK (com.tencent.tauth): the listener for sign-in and share results.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
