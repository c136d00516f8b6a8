/*
 * Dialog subclass whose only code passes the context to the Android Dialog constructor.
 */
package com.norralia.gamesdk.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 修改密码对话框（登录界面在修改成功后关闭它）
 */
public class ChangePasswordDialog extends Dialog {

    public ChangePasswordDialog(Context context) {
        super(context);
    }
}
