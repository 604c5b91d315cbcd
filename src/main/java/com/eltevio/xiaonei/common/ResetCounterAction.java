/*
 * Sets the renderer's poll counter to zero when a height poll subscribes, so each poll gets a
 * fresh limit.
 */
package com.eltevio.xiaonei.common;

class ResetCounterAction implements rx.functions.Action0 {
  final HeightCheckAction owner;

  ResetCounterAction(HeightCheckAction owner) {
    this.owner = owner;
  }

  @Override
  public void call() {
    owner.owner.owner.pendingIndex = 0;
  }
}
