/*
 * Drawing panel: a board 200dp tall above a row with clear and send buttons. The private
 * DrawingBoard collects finger movement into a single Path and redraws it on every move; clear
 * resets it. Sending renders the board at its current pixel size into a bitmap, writes it as PNG
 * into the app cache directory, clears the board and hands the file to the callback.
 */
package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 涂鸦面板：手指画线，“清除”重画，“发送”把画存成 PNG 文件交给 {@link DrawCallBack} */
public class DrawControlView extends LinearLayout {

    public interface DrawCallBack {
        /** 画好的图片文件 */
        void onDrawFinished(File imageFile);
    }

    private final DrawingBoard board;
    private DrawCallBack callBack;

    public DrawControlView(Context context) {
        this(context, null);
    }

    public DrawControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        board = new DrawingBoard(context);
        board.setBackgroundColor(Color.WHITE);
        // Fixed board height: 200dp, which is 400px at density 2.0.
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView clearButton = new TextView(context);
        clearButton.setText("清除");
        TextView sendButton = new TextView(context);
        sendButton.setText("发送");
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        clearButton.setPadding(padding, padding, padding, padding);
        sendButton.setPadding(padding, padding, padding, padding);
        buttons.addView(clearButton);
        buttons.addView(sendButton);
        addView(buttons);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                board.clear();
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setDrawCallBack(DrawCallBack callBack) {
        this.callBack = callBack;
    }

    private void send() {
        // With no stroke drawn or no callback set, nothing is written and the drawing stays.
        if (board.isEmpty() || callBack == null) {
            return;
        }
        // Bitmap sized to the board's current size; board.draw paints the white background before
        // the path.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // Each send writes a new file, named with the current millisecond time, into the cache
        // directory.
        File file = new File(getContext().getCacheDir(), "draw_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // If writing fails, the board is not cleared and the callback is not called.
            return;
        }
        // Cleared only after the file is written, just before the callback receives it.
        board.clear();
        callBack.onDrawFinished(file);
    }

    /** 记录手指轨迹的画板 */
    private static class DrawingBoard extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Becomes false only on ACTION_MOVE, so a tap without movement leaves the board empty and
         * send ignores it.
         */
        private boolean empty = true;

        DrawingBoard(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            // Stroke of 4dp with round caps, converted to pixels by density.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // Returning true on ACTION_DOWN is what keeps the later move events coming to
                    // this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                // ACTION_UP and every other action go to the default handling without changing the
                // path.
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
