/*
 * Builds InfoDialog notice and confirmation dialogs through showInfo and alert overloads that all
 * funnel into one private builder method. Public overloads take the message as text or as a string
 * resource id and fill in defaults: the info event type, the default or alert title, and a height
 * of 200 when none is given. Resource-id overloads resolve ids to text in an intermediate private
 * step. The final method wires a cancel button that only dismisses and an OK button that passes
 * the event type to an optional callback before dismissing, then sets cancelability and returns
 * the created dialog; nothing here calls show on it.
 */
package com.elnolin.ui.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.ui.widget.dialogs.InfoDialog;

import elnolin.background.widget.utils.R;

/**
 * 功能：一些统一的UI定义
 */
public class UIHelper {

    /**
     * Title used by every showInfo overload; the alert overloads use DEFAULT_ALERT instead.
     */
    private static final String DEFAULT_TITLE = "提示";
    private static final String DEFAULT_ALERT = "系统警告";

    /**
     * Event type handed to the callback's dialogCallBack when OK is pressed, used whenever the
     * caller gives none.
     */
    public static final String OPT_TYPE_INFO = "info";// 提示

    /**
     * Names for the defautBtnOk flag; these are mutable statics, and the two-argument showInfo
     * overloads read OK_BTN_SHOW_FALSE at call time.
     */
    public static boolean OK_BTN_SHOW_TRUE = true;
    public static boolean OK_BTN_SHOW_FALSE = false;

    /**
     * When defautBtnOk is true the OK label is the i_know string, otherwise null is passed as the
     * OK label; height goes through unchanged.
     */
    public static Dialog showInfo(Context context, String message,
            boolean defautBtnOk, int height) {
        return showInfo(
                context,
                message,
                defautBtnOk? context.getString(R.string.i_know) :null,height);
    }

    /**
     * Keeps resource ids instead of text: R.string.i_know or null is passed as the OK name and
     * only resolved in the Integer-based private overload.
     */
    public static Dialog showInfo(Context context, Integer message,
            boolean defautBtnOk, int height) {
        return showInfo(
                context,
               message,
                defautBtnOk? R.string.i_know :null,height);
    }

    /**
     * Two-argument forms pass OK_BTN_SHOW_FALSE, so the OK label is null and the default height of
     * 200 applies.
     */
    public static Dialog showInfo(Context context, String message) {
        return showInfo(context, message, OK_BTN_SHOW_FALSE);
    }

    public static Dialog showInfo(Context context, Integer message) {
        return showInfo(context, message, OK_BTN_SHOW_FALSE);
    }

    public static Dialog showInfo(Context context, String message,
            boolean defautBtnOk) {
        return showInfo(context, message,
                defautBtnOk ?context.getString(R.string.i_know) :null
        );
    }

    public static Dialog showInfo(Context context, Integer message,
            boolean defautBtnOk) {
        return showInfo(context, message,
                defautBtnOk ? R.string.i_know :null
        );
    }

    /**
     * Info dialogs get no callback and no cancel label, and are built cancelable.
     */
    public static Dialog showInfo(Context context,Integer message,Integer okName,int height) {
        return showInfo(context,OPT_TYPE_INFO, DEFAULT_TITLE,message, okName, null,null,true,height);
    }

    public static Dialog showInfo(Context context,String message,String okName,int height) {
        return showInfo(context, OPT_TYPE_INFO, DEFAULT_TITLE,message, okName, null,null,true,height);
    }

    public static Dialog showInfo(Context context,Integer message,Integer okName) {
        return showInfo(context,OPT_TYPE_INFO, DEFAULT_TITLE,message, okName, null,null,true);
    }

    public static Dialog showInfo(Context context,String message,String okName) {
        return showInfo(context, OPT_TYPE_INFO, DEFAULT_TITLE,message, okName, null,null,true);
    }




    /**
     * alert uses the alert title, the sure and cancel labels and the caller's callback, with the
     * info event type as the value the callback receives.
     */
    public static Dialog alert(Context context, String message,
            final IDialogConfirmCallBack callback) {
        return alert(context, OPT_TYPE_INFO, message, callback);
    }

    public static Dialog alert(Context context, Integer message,
            final IDialogConfirmCallBack callback) {
        return alert(context, OPT_TYPE_INFO, message, callback);
    }

    /**
     * eventType is captured and passed to callback.dialogCallBack when OK is pressed, letting one
     * callback tell several alerts apart.
     */
    public static Dialog alert(Context context, String eventType,String message,
            final IDialogConfirmCallBack callback) {
        return showInfo(context, eventType,DEFAULT_ALERT,message,context.getString(R.string.sure),context.getString(R.string.cancel),callback,true);
    }

    public static Dialog alert(Context context, String eventType,Integer message,
            final IDialogConfirmCallBack callback) {
        return showInfo(context, eventType,DEFAULT_ALERT,message,R.string.sure,R.string.cancel,callback,true);
    }



    /**
     * Resolves resource ids to text: a null message becomes an empty string, while a null button
     * id stays a null label.
     */
    private static Dialog showInfo(Context context,
            String eventType,String title,
            Integer message,
            Integer okName,
            Integer cancelName,
            final IDialogConfirmCallBack callback, boolean isCancel,int height ) {
        return showInfo(context, eventType, title, message == null ? ""
                        : context.getString(message),
                okName == null ? null : context.getString(okName), cancelName == null ? null : context.getString(cancelName), callback, true,height);
    }

    /**
     * Same id resolution as the height overload, forwarding to the String overload that supplies
     * the default height.
     */
    private static Dialog showInfo(Context context,
            String eventType,String title,
            Integer message,
            Integer okName,
            Integer cancelName,
            final IDialogConfirmCallBack callback, boolean isCancel ) {
                return showInfo(context, eventType, title, message == null ? ""
                                : context.getString(message),
                        okName == null ? null : context.getString(okName), cancelName == null ? null : context.getString(cancelName), callback, true);
    }


    private static Dialog showInfo(Context context,
            String eventType,String title,
            final String message,
            String okName,
            String cancelName,
            final IDialogConfirmCallBack callback, boolean isCancel) {
        // Default dialog height when the caller gives none.
        return showInfo(context,eventType,title,message,okName, cancelName, callback, isCancel,200);
    }

    private static Dialog showInfo(Context context,
            final String eventType,String title,
            final String message,
            String okName,
            String cancelName,
            final IDialogConfirmCallBack callback, boolean isCancel,int height) {
        InfoDialog.Builder builder = new InfoDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setHeight(height);
        // The cancel button only dismisses; the callback is not told about it.
        builder.setNegativeButton(cancelName,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
        });

        builder.setPositiveButton(okName,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is optional and runs before dismiss, receiving the event
                        // type the dialog was built with.
                        if (callback != null) {
                            callback.dialogCallBack(eventType);
                        }
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        // isCancel decides whether the back key can cancel the dialog.
        dialog.setCancelable(isCancel);
        return dialog;
    }

}
