/*
 * Turns a choice in the report-reason dialog into a report request. The tapped index selects the
 * reason string, which is sent with action 1 for the stored row position.
 */
package com.eltevio.dgc.adapter;

import android.content.DialogInterface;

class ReportReasonClickListener implements DialogInterface.OnClickListener {
final int position;
final String[] reasons;
final HotPostsAdapter adapter;

ReportReasonClickListener(HotPostsAdapter adapter, int position, String[] reasons) {
    this.adapter = adapter;
    this.position = position;
    this.reasons = reasons;
}

@Override
public void onClick(DialogInterface dialog, int index) {
    adapter.collectOrReport(position, 1, reasons[index]);
}
}
