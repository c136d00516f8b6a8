// Stand-in for the shumaguo HTTP library's reply callback (cn.shumaguo.net.http.AjaxCallBack):
// the common base of the SDK's reply handlers; HttpManager calls it on the main thread.
package cn.shumaguo.net.http;

public abstract class AjaxCallBack {
	public abstract void onSuccess(String t);

	public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
