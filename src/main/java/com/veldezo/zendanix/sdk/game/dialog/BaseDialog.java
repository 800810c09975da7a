/*
 * Common base for these dialogs. It closes on an outside touch unless a subclass turns that off,
 * and it holds one optional click listener that subclasses use to report button presses.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

   /**
    * Null until setDialogClickListener is called.
    */
   protected DialogClickListener dialogClickListener;

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener){
        this.dialogClickListener = dialogClickListener;
    }


    public interface DialogClickListener {
        /**
         * 对话框按钮点击回调
         */
        public void onDialogButtonClick(Dialog dialog, int button);

    }

}
