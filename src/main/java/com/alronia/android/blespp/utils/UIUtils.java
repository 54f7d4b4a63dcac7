/*
 * Static helpers for a short Toast and for AlertDialogs: a one-button tip, an OK/cancel
 * confirmation and a three-item plan picker. The last two report the user's choice through
 * DialogClickEvent.
 */
package com.alronia.android.blespp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and dialogs of the hospital screens.
 */
public class UIUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTips(Context context, String msg) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Asks to confirm; OK calls event.click(0), cancel does nothing.
     */
    public static void showTips(Context context, String title, String msg, final DialogClickEvent event) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This always passes 0, whatever button index Android gives, so the
                        // callback learns only that OK was pressed. The event must not be null.
                        event.click(0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lets the user pick plan one to three; event.click gets 0 to 2.
     */
    public static void showSelectPlans(Context context, final DialogClickEvent event) {
        new AlertDialog.Builder(context)
                .setTitle("加入计划")
                .setItems(new String[]{"计划一", "计划二", "计划三"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in the array above: 0 for the
                        // first plan, 2 for the third.
                        event.click(which);
                    }
                })
                .show();
    }

    /**
     * What the position means depends on the dialog: always 0 for the confirmation, the item index
     * for the plan picker.
     */
    public interface DialogClickEvent {
        void click(int position);
    }
}
