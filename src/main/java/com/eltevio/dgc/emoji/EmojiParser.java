package com.eltevio.dgc.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.eltevio.dgc.widget.EmojiInputLayout;

import selnotia.gamecommunity.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    public static String TAG = "EmojiParser-TAG";


    /***
     * Resource context.
     */
    private Context context;


    /***
     * Custom emoji titles.
     */
    private String[] titles;

    /***
     * Emoji Map from title to drawable resource.
     */
    private ArrayMap<String, Integer> emojiMap;


    /***
     * Regular expression pattern which matches the Emoji title
     */
    private Pattern pattern;

    public EmojiParser(Context context) {
        this.context = context;
        titles = this.context.getResources().getStringArray(R.array.emoji_titles);
        emojiMap = buildEmojiMap();
        pattern = buildPattern();
    }

    /***
     * Build the Emoji Map
     * @return Built emojiMap
     */
    private ArrayMap<String, Integer> buildEmojiMap() {
        ArrayMap<String, Integer> emojiMap = new ArrayMap<>(titles.length);
        for (int i = 0; i < titles.length; i++) {
            try {
                int value = EmojiInputLayout.EMOJI_RES_IDS[i];
                emojiMap.put(titles[i], value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return emojiMap;
    }


    public String findEmojiName(@DrawableRes int emojiRes) {
        for (Map.Entry<String, Integer> entry : emojiMap.entrySet()) {
            if (entry.getValue() == emojiRes) {
                return entry.getKey();
            }
        }
        return null;
    }


    /***
     * Build regular expression describing Emoji title
     * @return Pattern of regular expression
     */
    private Pattern buildPattern() {
        return Pattern.compile("\\[\\w{1,4}\\]");
    }

    /***
     * Replace Emoji title in input with corresponding ImageSpan
     * @param inputSequence input character sequence
     * @param dimension base size used to scale the emoji
     * @return character sequence that applied with ImageSpan
     */

    public CharSequence applyEmojiSpans(CharSequence inputSequence, int dimension) {
        int emoji_weight = (int) (dimension * 1.8 + 0.5);
        //Build SpannableStringBuilder
        SpannableStringBuilder total = new SpannableStringBuilder(inputSequence);

        //Match the character sequence to Emoji title using regular expression
        Matcher matcher = pattern.matcher(inputSequence);
        while (matcher.find()) {
            String emojiTitle = matcher.group();
            Integer res = emojiMap.get(emojiTitle);
            //Load corresponding emoji drawable
            if (res != null) {
                Drawable d = ContextCompat.getDrawable(this.context, res);
                d.setBounds(0, 0, emoji_weight, emoji_weight);

                //Insert the drawable to character sequence
                total.setSpan(new ImageSpan(d),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return total;
    }


}
