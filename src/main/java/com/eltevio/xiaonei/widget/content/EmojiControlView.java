package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevio.dgc.widget.EmojiInputLayout;

import selnotia.gamecommunity.R;

/** 表情面板：表情图网格，最后一格是删除；点击时把表情图的资源 id 交给 {@link EmojiSelectListener} */
public class EmojiControlView extends LinearLayout {

    public interface EmojiSelectListener {
        void onEmojiSelected(int resourceId);
    }

    public static final int COLUMNS = 7;

    private final int[] emojis;
    private EmojiSelectListener listener;

    public EmojiControlView(Context context) {
        this(context, null);
    }

    public EmojiControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array has one slot more than the emoji list for the delete key; with N emojis,
        // position N is delete.
        emojis = new int[EmojiInputLayout.EMOJI_RES_IDS.length + 1];
        System.arraycopy(EmojiInputLayout.EMOJI_RES_IDS, 0, emojis, 0, EmojiInputLayout.EMOJI_RES_IDS.length);
        emojis[emojis.length - 1] = R.drawable.del_emoji;
        // Cells are 40dp square, e.g. 120px at density 3.
        final int size = (int) (40 * getResources().getDisplayMetrics().density);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.length;
            }

            @Override
            public Object getItem(int position) {
                return emojis[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused and its size and image are reset, so a stale image
                // never shows.
                ImageView imageView = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                imageView.setLayoutParams(new AdapterView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(emojis[position]);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, clicks are ignored. The delete cell reports
                // R.drawable.del_emoji like any emoji.
                if (listener != null) {
                    listener.onEmojiSelected(emojis[position]);
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmojiCallBack(EmojiSelectListener listener) {
        this.listener = listener;
    }
}
