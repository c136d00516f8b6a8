/*
 * No-argument callback an implementer receives after a payment succeeds.
 */
package com.norralia.gamesdk.interfa;

/**支付成功回调接口*/
public interface PaySuccessInterface {

     void PaySuccessCallBack();
}
