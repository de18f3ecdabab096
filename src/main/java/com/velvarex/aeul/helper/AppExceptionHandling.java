/*
 * Builds and shows AlertDialogs for messages, errors, a disclaimer layout and an ON/OFF choice.
 * Each constructor creates one AlertDialog.Builder and attaches buttons that forward clicks to the
 * supplied listener, or dismiss the dialog when the listener is null. The show methods then set
 * the title, message or view on that same builder, create the dialog and store it in alertDialog,
 * which the button callbacks dismiss. Because the builder is shared, settings from one show call
 * carry over into later calls on the same instance.
 */
package com.velvarex.aeul.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.listener.DialogClickListener;
import com.velvarex.aeul.listener.OptionDialogClickListener;

public class AppExceptionHandling {

    /**
     * The only code getErrorMessage recognises; any other value yields an empty message.
     */
    private final int Error_1 = 1;
    DialogClickListener clickListener = null;
    OptionDialogClickListener optionClickListener = null;
    private Context context;
    AlertDialog.Builder builder;
    private Dialog alertDialog;

    /**
     * Rate Us and Exit buttons. The null-listener fallback dismisses alertDialog, which only a
     * show method sets, so these buttons work only after one of them has run.
     */
    public AppExceptionHandling(Context context, DialogClickListener listener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = listener;
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.rateUsClick();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.cancelClick();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * OK always calls okClick. The Cancel button is added only when cancelButton is true, giving a
     * one- or two-button dialog.
     */
    public AppExceptionHandling(Context context, DialogClickListener listener, boolean cancelButton) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = listener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.okClick();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        if (cancelButton) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.cancelClick();
                    } else {
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The listener is kept in a field and checked at click time, so the same instance also serves
     * the item callback in showOptionDialog.
     */
    public AppExceptionHandling(Context context, OptionDialogClickListener listener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.optionClickListener = listener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.okClick();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.cancelClick();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Index 0 (ON) is preselected when checkOption is true, otherwise index 1 (OFF), and
     * optionSelect receives that same 0 or 1. setCancelable(false) stops back or outside taps from
     * closing it, so only the OK or Cancel buttons end it.
     */
    public void showOptionDialog(boolean checkOption) {
        builder.setTitle(Constants.notifDialogTitle);
        final String[] options = {"ON", "OFF"};
        builder.setCancelable(false);
        builder.setSingleChoiceItems(options, checkOption? 0 : 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(optionClickListener!=null) {
                    optionClickListener.optionSelect(which);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showDisclaimerMessage(View layout, String title) {
        builder.setTitle(title);
        builder.setView(layout);
        // Replaces the constructor's positive button with a plain OK that just closes the dialog
        // without calling any listener.
        builder.setPositiveButton("OK", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showMessage(String msg) {
        builder.setMessage(msg);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showErrorMessage(int errorType) {
        String msg = getErrorMessage(errorType);
        builder.setTitle("Alert");
        builder.setMessage(msg);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showEmptyDataDialog(String message){
        builder.setTitle("No Data found!");
        builder.setMessage(message);
        alertDialog=builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String titleMsg, String message){
        builder.setTitle(titleMsg);
        builder.setMessage(message);
        alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * Maps an error code to its text; unknown codes return an empty string rather than null.
     */
    public String getErrorMessage(int errorType) {
        String msg = "";
        if (errorType == Error_1) {
            msg = "Error getting videos list, please try again.";
        }
        return msg;
    }
}
