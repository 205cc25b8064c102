// Stand-in for ProgressActivity (not served by any registry here): a FrameLayout whose XML children are the content, switchable to a loading spinner or an empty/error message.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one state at a time: the content (every child other than the state views), loading or
 * empty. The state views are built in code on first use and added as direct children.
 */
public class ProgressFrameLayout extends FrameLayout {
    private ProgressBar loadingView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyDescription;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout reads attrs here; the library's ProgressFrameLayout also reads its own
        // state-styling attributes from them.
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        setContentVisibility(View.VISIBLE);
        setLoadingVisibility(View.GONE);
        setEmptyVisibility(View.GONE);
    }

    public void showLoading() {
        ensureLoadingView();
        setContentVisibility(View.GONE);
        setEmptyVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE);
    }

    /** Shows the icon (none when iconRes is 0), title and description given here. */
    public void showEmpty(int iconRes, String title, String description) {
        ensureEmptyView();
        if (iconRes != 0) {
            emptyImage.setImageResource(iconRes);
        } else {
            emptyImage.setImageDrawable(null);
        }
        emptyTitle.setText(title);
        emptyDescription.setText(description);
        setContentVisibility(View.GONE);
        setLoadingVisibility(View.GONE);
        setEmptyVisibility(View.VISIBLE);
    }

    private boolean isStateView(View child) {
        return child == loadingView || child == emptyView;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child)) {
                child.setVisibility(visibility);
            }
        }
    }

    private void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    // The inner views follow the container, so each reads as hidden on its own too.
    private void setEmptyVisibility(int visibility) {
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
            emptyImage.setVisibility(visibility);
            emptyTitle.setVisibility(visibility);
            emptyDescription.setVisibility(visibility);
        }
    }

    private void ensureLoadingView() {
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void ensureEmptyView() {
        if (emptyView != null) {
            return;
        }
        Context context = getContext();
        int padding = dp(16);

        emptyImage = new ImageView(context);
        int iconSize = dp(96);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageParams.bottomMargin = padding;

        emptyTitle = new TextView(context);
        emptyTitle.setGravity(Gravity.CENTER);
        emptyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyTitle.setTypeface(Typeface.DEFAULT_BOLD);

        emptyDescription = new TextView(context);
        emptyDescription.setGravity(Gravity.CENTER);
        emptyDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(padding, padding, padding, padding);
        emptyView.addView(emptyImage, imageParams);
        emptyView.addView(emptyTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        emptyView.addView(emptyDescription, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setEmptyVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
