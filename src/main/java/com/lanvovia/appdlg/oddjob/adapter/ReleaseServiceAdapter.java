/*
 * Binds one cell per picture path plus a trailing add cell. It works directly on the list the
 * caller passes in, so deletions show up in the caller's list at once. Additions are not made
 * here, because the picker's result goes back to the hosting Activity.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.view.iamge.selector.MultiImageSelector;
import com.lanvovia.appdlg.R;

import java.util.List;

/**
 * The release form's picture grid over the activity's own list (local paths or URLs): each picture
 * has a delete cross; an "add" cell, while fewer than three, opens the picker (request code 2).
 */
public class ReleaseServiceAdapter extends BaseAdapter {

    private static final int MAX = 3;
    private final Context context;
    private final List<String> paths;

    public ReleaseServiceAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // Adds a cell for the add button only below MAX: 2 paths give 3 cells, while 3 paths give
        // 3 cells and no add cell.
        return paths.size() < MAX ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_release_service, parent, false);
        ImageView ivPic = (ImageView) view.findViewById(R.id.iv_release_pic);
        View add = view.findViewById(R.id.tv_release_add);
        View delete = view.findViewById(R.id.tv_release_delete);
        boolean isPicture = position < paths.size();
        add.setVisibility(isPicture ? View.GONE : View.VISIBLE);
        delete.setVisibility(isPicture ? View.VISIBLE : View.GONE);
        if (isPicture) {
            Glide.with(context).load(paths.get(position)).into(ivPic);
        } else {
            // A recycled view may still show an earlier picture, so the add cell cancels any
            // pending load and clears the drawable.
            Glide.clear(ivPic);
            ivPic.setImageDrawable(null);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays valid because notifyDataSetChanged
                // rebinds every cell with fresh positions.
                paths.remove(position);
                notifyDataSetChanged();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for the remaining slots, e.g. 1 picture allows 2 more; context must be
                // an Activity for this cast, and that Activity must add the picked paths itself.
                MultiImageSelector.create().showCamera(false).count(MAX - paths.size()).multi().start((Activity) context, 2);
            }
        });
        return view;
    }
}
