/*
 * Lists the paths of the device's images newest first in a grid. In multi mode taps toggle
 * membership in an ordered selection up to a limit, which the commit button returns. In single
 * mode the first tap returns that path at once. The click listener, commit button and adapter all
 * read the same two lists, and each change is followed by updateCommit and a grid refresh.
 */
package com.common.view.iamge.selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;

import java.io.File;
import java.util.ArrayList;

/** Grid of the device's images; returns the chosen paths as "select_result". */
public class MultiImageSelectorActivity extends Activity {
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_SINGLE = "single_mode";
    private static final String EXTRA_RESULT = "select_result";

    /**
     * Paths of existing image files, newest first; filled once in onCreate.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Selected paths in tap order, which is the order returned.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Selection limit from the Intent, 9 when absent.
     */
    private int count;
    private TextView tvCommit;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_image_selector);
        count = getIntent().getIntExtra(EXTRA_COUNT, 9);
        final boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // Must run before the empty-view check and the adapter, which both read images.
        loadImages();
        findViewById(R.id.mis_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.mis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCommit = findViewById(R.id.mis_commit);
        // Single mode needs no commit button since a tap already returns.
        tvCommit.setVisibility(single ? View.GONE : View.VISIBLE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committing with nothing selected does nothing, so no empty result is returned.
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        updateCommit();
        adapter = new ImageAdapter();
        GridView grid = findViewById(R.id.mis_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (single) {
                    // A new one-element list leaves the multi-mode selection untouched.
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                    return;
                }
                // Example with count 3 and three paths selected: tapping a selected one removes
                // it; tapping another shows the limit toast and adds nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= count) {
                    Toast.makeText(MultiImageSelectorActivity.this, getString(R.string.mis_max_count, count), Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                updateCommit();
                // Redraws every cell so check marks and dimming follow the selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadImages() {
        // Synchronous query on the calling thread, asking only for the file path column, sorted by
        // date added descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, so the empty view shows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Skips rows whose file was deleted but is still indexed.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private void updateCommit() {
        // Plain label when empty, otherwise formatted with selected count and limit, for example 2
        // and 9.
        tvCommit.setText(selected.isEmpty() ? getString(R.string.mis_done)
                : getString(R.string.mis_done_count, selected.size(), count));
    }

    private void finishWith(ArrayList<String> paths) {
        // The result is always RESULT_OK with a non-empty list; leaving by back gives no result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    /**
     * Grid adapter over images; selection state comes from selected, not from the views.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells and inflates only when none is given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
            }
            String path = images.get(position);
            ImageView image = convertView.findViewById(R.id.mis_image);
            // Glide loads each file by path, cropped to the cell.
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            boolean checked = selected.contains(path);
            // Selected cells are dimmed to 60% and show the check mark; others are reset, which
            // matters for recycled cells.
            image.setAlpha(checked ? 0.6f : 1f);
            convertView.findViewById(R.id.mis_check).setVisibility(checked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
