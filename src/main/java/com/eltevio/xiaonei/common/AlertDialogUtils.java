/*
 * Shows a confirmation dialog titled "提示" with a message and confirm and cancel buttons whose
 * labels are string resource ids. The two base methods build it through OcAlertDialog.Builder and
 * show it on the activity's support fragment manager. The ById variants only turn a message
 * resource into text and delegate to them. The WithCancel pair differ only in giving the cancel
 * button its own listener.
 */
package com.eltevio.xiaonei.common;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

public class AlertDialogUtils {

    /**
     * The confirm listener is wired to the positive button, while the negative button gets no
     * listener.
     */
    public static void showDialog(FragmentActivity activity, String message,
                                  int confirmStrId, int cancelStrId, View.OnClickListener listener) {
        OcAlertDialog.Builder builder = new OcAlertDialog.Builder(activity);
        builder.setTitle("提示")
                .setMessage(message)
                .setPositiveButton(confirmStrId, listener)
                .setNegativeButton(cancelStrId, null)
                .create().showDialog(activity.getSupportFragmentManager());
    }

    /**
     * messageId must name a string resource; Activity.getString throws Resources.NotFoundException
     * for an unknown id.
     */
    public static void showDialogById(FragmentActivity activity, int messageId,
                                      int confirmStrId, int cancelStrId, View.OnClickListener listener) {
        String message = activity.getString(messageId);
        showDialog(activity, message, confirmStrId, cancelStrId, listener);
    }

    public static void showDialogWithCancel(FragmentActivity activity, String message,
                                  int confirmStrId, int cancelStrId, View.OnClickListener listener,View.OnClickListener cancelLis) {
        OcAlertDialog.Builder builder = new OcAlertDialog.Builder(activity);
        builder.setTitle("提示")
                .setMessage(message)
                .setPositiveButton(confirmStrId, listener)
                .setNegativeButton(cancelStrId, cancelLis)
                .create().showDialog(activity.getSupportFragmentManager());
    }

    public static void showDialogByIdWithCancel(FragmentActivity activity, int messageId,
                                      int confirmStrId, int cancelStrId, View.OnClickListener listener,View.OnClickListener cancelLis) {
        String message = activity.getString(messageId);
        showDialogWithCancel(activity, message, confirmStrId, cancelStrId, listener,cancelLis);
    }

}
