/*
 * Before drawing, balances the one-picture row's summary length against the number of lines its
 * title wraps to.
 */
package com.eltevio.dgc.main.recommend;

import androidx.core.widget.TextViewCompat;
import android.view.ViewTreeObserver;

class TitleLineCountListener implements ViewTreeObserver.OnPreDrawListener {
    private final PlainPostViewFactory factory;

    TitleLineCountListener(PlainPostViewFactory factory) {
       this.factory = factory;
    }

    @Override
    public boolean onPreDraw() {
        // A title of two or more lines cuts a 5-line summary to 3, and a one-line title raises 3
        // back to 5. Any other limit is left alone, and returning true lets the draw proceed.
        if (factory.holder.titleOnePicView.getLineCount() >= 2 && (TextViewCompat.getMaxLines(factory.holder.contentOnePicView) == 5)) {
            factory.holder.contentOnePicView.setMaxLines(3);
        } else if (factory.holder.titleOnePicView.getLineCount() == 1 && (TextViewCompat.getMaxLines(factory.holder.contentOnePicView) == 3)) {
            factory.holder.contentOnePicView.setMaxLines(5);
        }

        return true;
    }
}
