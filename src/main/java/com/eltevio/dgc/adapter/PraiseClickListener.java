/*
 * Forwards a click on a post's like area to the PostActionPresenter built for that row, which
 * toggles the praise state.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.mvp.presenter.PostActionPresenter;

class PraiseClickListener implements View.OnClickListener {
    final PostActionPresenter actionPresenter;

    PraiseClickListener(PostActionPresenter actionPresenter) {
        this.actionPresenter = actionPresenter;
    }

    @Override
    public void onClick(View v) {
        actionPresenter.togglePraise();
    }
}
