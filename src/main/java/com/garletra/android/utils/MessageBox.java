/*
 * Shows single-button alert dialogs for an activity, routing each request through a Handler so the
 * dialog is built and shown on the thread that created the MessageBox. The public show methods
 * only post a message: its what code picks the dialog kind and its obj carries the text.
 * handleMessage closes the last dialog it showed before building the next, so only one is tracked
 * at a time. That dialog stays in the dialog field until dismiss or the next message replaces it.
 */
package com.garletra.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.dorrotro.android.utils.R;

public class MessageBox {

    private Activity activity;
    private AlertDialog dialog;
    /**
     * Read when the type 3 message is handled, not when it is posted, so another show_OK with a
     * listener that is posted before then changes the listener used.
     */
    private DialogInterface.OnClickListener positiveListener;

    public MessageBox(Activity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    public void show_OK(String message, DialogInterface.OnClickListener posListener) {
        positiveListener = posListener;

        handler.sendMessage(handler.obtainMessage(3, message));
    }

    public void show_OK(String message) {
        handler.sendMessage(handler.obtainMessage(1, message));
    }

    public void showError(String message) {
        handler.sendMessage(handler.obtainMessage(2, message));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the constructing thread, which
     * must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            switch (msg.what) {
                case 1:
                    dialog = new AlertDialog.Builder(activity)
                            .setMessage((String)msg.obj)
                            .setTitle(activity.getString(R.string.warning))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    /* Nothing to do */
                                }
                            }).create();
                    break;

                case 2:
                    // Type 2 is an error dialog whose only button finishes the activity;
                    // setCancelable(false) keeps back from closing it.
                    dialog = new AlertDialog.Builder(activity)
                            .setMessage((String)msg.obj)
                            .setTitle(activity.getString(R.string.fatal_error))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.close_app), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            }).create();
                    break;

                case 3:
                    dialog = new AlertDialog.Builder(activity)
                            .setMessage((String)msg.obj)
                            .setTitle(activity.getString(R.string.warning))
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.ok), positiveListener).create();
                    break;
            }

            if (dialog != null) {
                dialog.show();
            }
        }
    };
}
