/*
 * Writes a bitmap delivered by Glide to filePath as a quality-80 JPEG and reports the outcome in a
 * long toast. After writing, it asks the media scanner to index the file, then shows the success
 * text followed by the path. Each failure picks one of two error texts, and all three texts are
 * looked up by resource name through ResourceHelper.
 */
package com.eltevio.xiaonei.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;
import com.waychel.tools.util.ResourceHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class SaveBitmapTarget extends SimpleTarget<Bitmap> {
    final String filePath;
    final Context context;
    final PostContentRenderer.ContentLongClickListener owner;

    SaveBitmapTarget(PostContentRenderer.ContentLongClickListener r, int width, int height, String filePath, Context context) {
        // The width and height set the size Glide decodes the bitmap to before it reaches
        // onResourceReady.
        super(width, height);
        this.owner = r;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // A scanner failure is only logged, so the save still counts as a success and the
            // success toast still shows.
            try {
                MediaScanner.scanFile(context, filePath);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
            String msgPre = context.getString(ResourceHelper.getStringId(context,
                    "w_photos_preview_save_success_toast"));
            Toast.makeText(context, msgPre + filePath, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            Logger.error(e.getMessage(), e);
            String msg = context.getString(ResourceHelper.getStringId(context,
                    "w_photos_preview_save_fail_toast"));
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            String msg = context.getString(ResourceHelper.getStringId(context,
                    "w_photos_preview_save_exception_toast"));
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
