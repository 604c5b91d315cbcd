/*
 * Horizontal row, built in code, with a progress bar and a status text showing one of five states.
 * Every show method goes through show, which sets visibility, text and click listener together, so
 * a listener from an earlier state never carries over. The listeners are read when showLoadMore or
 * showError is called, so they must be set before that.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：加载中、加载更多（点击加载下一页）、没有更多、出错（点击重试）、正常（不显示）。
 */
public class LoadingStatusLayout extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView statusText;
	private View.OnClickListener refreshListener;
	private View.OnClickListener loadingMoreListener;

	public LoadingStatusLayout(Context context) {
		this(context, null);
	}

	public LoadingStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Pixels come from dp times density; at density 2.0 the padding is 20 px and the bar is 40
		// px square.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		addView(progressBar, new LayoutParams(size, size));
		statusText = new TextView(context);
		statusText.setPadding(padding, 0, 0, 0);
		addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Starts with both children gone, although the row's padding still takes up space.
		showNormal();
	}

	/** 出错时点击重试 */
	public void setRefreshListener(View.OnClickListener listener) {
		this.refreshListener = listener;
	}

	/** 有更多时点击加载下一页 */
	public void setLoadingMoreListener(View.OnClickListener listener) {
		this.loadingMoreListener = listener;
	}

	private void show(boolean loading, String text, View.OnClickListener clickListener) {
		progressBar.setVisibility(loading ? VISIBLE : GONE);
		statusText.setVisibility(text == null ? GONE : VISIBLE);
		statusText.setText(text);
		statusText.setOnClickListener(clickListener);
		// Clickable is set explicitly because setOnClickListener(null) does not make a view
		// non-clickable again.
		statusText.setClickable(clickListener != null);
	}

	public void showLoading() {
		show(true, "正在加载…", null);
	}

	public void showLoadMore() {
		show(false, "点击加载更多", loadingMoreListener);
	}

	public void showNoMore() {
		show(false, "没有更多了", null);
	}

	public void showError(String msg) {
		// A null msg hides the text as well as the bar.
		show(false, msg, refreshListener);
	}

	public void showNormal() {
		show(false, null, null);
	}
}
