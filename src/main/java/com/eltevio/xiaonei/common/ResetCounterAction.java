package com.eltevio.xiaonei.common;

class ResetCounterAction implements rx.c.a_2 {
  final HeightCheckAction owner;

  ResetCounterAction(HeightCheckAction owner) {
    this.owner = owner;
  }

  @Override
  public void call() {
    owner.owner.owner.pendingIndex = 0;
  }
}
