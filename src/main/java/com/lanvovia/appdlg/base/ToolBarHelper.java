/*
 * Inflates the toolbar frame, nests the page layout in its content container and keeps references
 * to the toolbar parts, which the setters change. The activity passes getContentView() to
 * setContentView, so the page's views sit in the same tree below the toolbar.
 */
package com.lanvovia.appdlg.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * Puts a page layout under the toolbar of layout_toolbar: back arrow (finishes the activity),
 * centred title, right text (hidden until made visible) and a divider line.
 */
public class ToolBarHelper {
    /**
     * Root of the inflated frame, with the toolbar on top and the page below it.
     */
    private final View mContentView;
    private final Toolbar mToolBar;
    private final ImageView mToolbarBack;
    private final TextView mToolbarTitle;
    private final TextView mToolbarTextRight;
    private final View mDividerLine;

    public ToolBarHelper(final Activity activity, int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the activity attaches the result as its content view.
        mContentView = inflater.inflate(R.layout.layout_toolbar, null);
        mToolBar = mContentView.findViewById(R.id.toolbar);
        mToolbarBack = mContentView.findViewById(R.id.toolbar_back);
        mToolbarTitle = mContentView.findViewById(R.id.toolbar_title);
        mToolbarTextRight = mContentView.findViewById(R.id.toolbar_text_right);
        mDividerLine = mContentView.findViewById(R.id.toolbar_divider_line);
        // Attached into toolbar_content, so findViewById on the activity still finds the page's
        // views.
        inflater.inflate(layoutResID, (ViewGroup) mContentView.findViewById(R.id.toolbar_content), true);
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the activity that built this helper.
                activity.finish();
            }
        });
    }

    /** The toolbar with the page below it, for Activity.setContentView(View). */
    public View getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public ImageView getToolbarBack() {
        return mToolbarBack;
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public void setToolbarTitle(String title) {
        // Replaces whatever title text the layout gives.
        mToolbarTitle.setText(title);
    }

    public TextView getToolbarTextRight() {
        return mToolbarTextRight;
    }

    public void setToolbarTextRight(String text) {
        mToolbarTextRight.setText(text);
    }

    public void setToolbarTextRightVisibility(int visibility) {
        mToolbarTextRight.setVisibility(visibility);
    }

    /** Same as setToolbarTextRightVisibility (callers use both names). */
    public void setToolbarRightTextVisibility(int visibility) {
        mToolbarTextRight.setVisibility(visibility);
    }

    public void setToolbarTextRightOnClickListener(View.OnClickListener listener) {
        mToolbarTextRight.setOnClickListener(listener);
    }

    public void setIsShownDividerLine(boolean shown) {
        // Uses GONE rather than INVISIBLE, so a hidden divider takes no space.
        mDividerLine.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
