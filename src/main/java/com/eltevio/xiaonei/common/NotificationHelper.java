/*
 * Posts the app's status notifications through one shared, lazily created instance. Most methods
 * build an Intent for the screen to open on tap, add extras that describe the result, and pass it
 * with a localized title and message to PushNotifier.show. showNotification instead posts directly
 * through NotificationManager under fixed id 10, which cancelNotification can remove. Post and
 * draft results pass a time-derived int to PushNotifier.show, while download results pass the
 * fixed values 11 and 13. createBuilder gives callers a preconfigured builder to post themselves.
 */
package com.eltevio.xiaonei.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.push.service.PushNotifier;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.io.File;
import selnotia.fileio.FileHelper;

public class NotificationHelper {
  private NotificationHelper() {
  }

  /**
   * The JVM initializes this holder class only on the first getInstance call, and class
   * initialization is thread-safe, so exactly one instance is created without locking.
   */
  private static class InstanceHolder {
    private static NotificationHelper INSTANCE = new NotificationHelper();
  }

  public static NotificationHelper getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Shows an indeterminate progress notification; a null targetActivityCls gives a notification
   * that does nothing when tapped.
   */
  public void showNotification(Context context,
                               Class targetActivityCls,
                               String title,
                               String msg) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    // setProgress(100, 0, true) makes the bar indeterminate, so the max and current values are
    // ignored.
    builder.setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(msg)
            .setProgress(100, 0, true);
    builder.setAutoCancel(true);

    if (targetActivityCls != null) {
      Intent intent = new Intent(context, targetActivityCls);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent for the same
      // class instead of creating another.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(pendingIntent);
    }

    // The fixed id 10 means each call replaces the previous notification; pass 10 to
    // cancelNotification to clear it.
    manager.notify(10, builder.build());
  }

  /**
   * Only the icon and auto-cancel are set, so the caller must add a title and text and post the
   * notification itself.
   */
  public NotificationCompat.Builder createBuilder(Context context) {

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setSmallIcon(R.drawable.ic_launcher);
    builder.setAutoCancel(true);
    return builder;
  }

  public void cancelNotification(Context context,
                                 int notificationId) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(notificationId);
  }

  public void showPostSuccess(Context context, String fileName, String postId) {
    Intent intent = new Intent();
    // CLEAR_TOP makes an existing MainActivity the top of its task, and NEW_TASK is required
    // because the context may not be an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(context, MainActivity.class);
    intent.putExtra("START_SUPER_LINK_API_ACTIVITY", true);
    // The URL joins the current app kind and postId, so the app kind must be set before a post
    // succeeds.
    intent.putExtra("url", "http://cs.community.example/app/" + PrefsHelper.getInstance().getAppKind() + "/post/" + postId);


    // The cast keeps only the low 32 bits of the time, so calls made in different milliseconds
    // pass different values; two in the same millisecond pass the same one.
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, (int) System.currentTimeMillis(), context.getString(R.string.oc_success), String.format(context.getString(R.string.oc_post_file_success), fileName), intent, true, 0);
  }

  /**
   * Opens targetActivityCls with start_from_notification set, plus the kind, kind name and resend
   * flag for that activity to read; the body is oc_post_file_fail formatted with fileName.
   */
  public void showPostFailure(Context context,
                              String fileName,
                              String kind,
                              String kindName,
                              Class targetActivityCls,
                              int resendFlag) {
    Intent intent = new Intent();
    intent.setClass(context, targetActivityCls);
    intent.putExtra("start_from_notification", true);
    intent.putExtra("start_from_notification_kind", kind);
    intent.putExtra("start_from_notification_kind_name", kindName);
    intent.putExtra("start_from_notification_kind_type", resendFlag);
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, (int) System.currentTimeMillis(), context.getString(R.string.oc_fail), String.format(context.getString(R.string.oc_post_file_fail), fileName), intent, true, 0);
  }

  /**
   * Same intent as showPostFailure, but the caller's message replaces the formatted file-name text
   * as the body.
   */
  public void showPostFailureWithMessage(Context context,
                                         String fileName,
                                         String kind,
                                         String kindName,
                                         Class targetActivityCls,
                                         int resendFlag,
                                         String message) {
    Intent intent = new Intent();
    intent.setClass(context, targetActivityCls);
    intent.putExtra("start_from_notification", true);
    intent.putExtra("start_from_notification_kind", kind);
    intent.putExtra("start_from_notification_kind_name", kindName);
    intent.putExtra("start_from_notification_kind_type", resendFlag);
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, (int) System.currentTimeMillis(), context.getString(R.string.oc_fail), message, intent, true, 0);
  }

  public void showDraftFailure(Context context,
                               String fileName,
                               Class targetActivityCls,
                               PostDraftInfo draftInfo) {
    Intent intent = new Intent();
    intent.setClass(context, targetActivityCls);
    // putExtra accepts draftInfo only because PostDraftInfo is Parcelable or Serializable, so the
    // target activity can read the draft back.
    intent.putExtra("draftInfo", draftInfo);
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, (int) System.currentTimeMillis(), context.getString(R.string.oc_fail), String.format(context.getString(R.string.oc_post_file_fail), fileName), intent, true, 0);
  }

  public void showDraftFailureWithMessage(Context context,
                                          String fileName,
                                          Class targetActivityCls,
                                          PostDraftInfo draftInfo,
                                          String message) {
    Intent intent = new Intent();
    intent.setClass(context, targetActivityCls);
    intent.putExtra("draftInfo", draftInfo);
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, (int) System.currentTimeMillis(), context.getString(R.string.oc_fail), message, intent, true, 0);
  }

  public void showDownloadSuccess(Context context, File savePath) {
    FileHelper helper = FileHelper.create(context);
    // FileHelper builds the intent that opens the saved file, so tapping the notification opens
    // savePath.
    Intent promptInstall = helper.getOpenFileIntent(savePath);
    // Fixed value 11, unlike the time-based values that post results use.
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, 11, context.getString(R.string.oc_success), String.format(context.getString(R.string.oc_download_file_success), savePath.getName()), promptInstall, true, 0);
  }

  public void showDownloadFailure(Context context, String fileName, String url) {
    Intent intent = new Intent();
    // On tap, the view activity receives the failed download's url under post_id and an empty
    // page.
    intent.putExtra("page", "");
    intent.putExtra("post_id", url);
    intent.setClass(context, LbbsPostViewActivity.class);

    // The title is left empty, so only the formatted failure text is shown; fixed value 13.
    PushNotifier.show(context, Intent.FLAG_ACTIVITY_NEW_TASK, 13, "", String.format(context.getString(R.string.oc_download_file_fail), fileName), intent, true, 0);
  }
}
