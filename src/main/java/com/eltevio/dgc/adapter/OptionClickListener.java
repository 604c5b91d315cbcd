/*
 * Passes a choice from an options dialog to the helper: the stored item index, a fixed action code
 * of 1 and the chosen option's text.
 */
package com.eltevio.dgc.adapter;

import android.content.DialogInterface;

class OptionClickListener implements android.content.DialogInterface.OnClickListener {
            final PostActionHelper helper;
            final int index;
            final String options[];

            OptionClickListener(PostActionHelper helper, int index, String options[]) {
                this.helper = helper;
                this.index = index;
                this.options = options;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which indexes the array given at construction, so the array must follow the
                // dialog's item order.
                helper.applyOption(index, 1, options[which]);
            }
        }
