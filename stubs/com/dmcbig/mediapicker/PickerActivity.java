// Stand-in for the dmcBig media picker (com.dmcbig.mediapicker.PickerActivity), which the registry
// does not serve: a grid of the device's images (select_mode 100) or videos (102) from MediaStore,
// newest first. Tapping an item selects or unselects it, up to max_select_count; "done" returns the
// chosen ones, and back returns none, as an ArrayList<Media> under "select_result" with
// PickerConfig.RESULT_CODE.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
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
import com.dmcbig.mediapicker.entity.Media;
import com.my.aihhy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * onCreate reads the mode and the selection cap from the launching Intent and fills medias from
 * MediaStore before the grid is built, skipping rows whose file path is null. The grid adapter and
 * toggle share medias and selects: toggle changes selects, then refreshes the count label and
 * redraws the grid, where each chosen item shows its 1-based place in selects. Selection is
 * matched by object identity, since Media does not override equals, and every item comes from the
 * one medias list. done puts the given list in the result and finishes.
 */
public class PickerActivity extends Activity {

    private final ArrayList<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selects = new ArrayList<>();
    private int maxSelect;
    private TextView doneView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        int mode = getIntent().getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE);
        maxSelect = getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, PickerConfig.DEFAULT_SELECTED_MAX_COUNT);
        boolean video = mode == PickerConfig.PICKER_VIDEO;
        ((TextView) findViewById(R.id.picker_title)).setText(video ? R.string.picker_title_video : R.string.picker_title_image);
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(new ArrayList<Media>());
            }
        });
        doneView = findViewById(R.id.picker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(selects);
            }
        });
        loadMedia(video);
        findViewById(R.id.picker_empty).setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.picker_grid);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(medias.get(position));
            }
        });
        showCount();
    }

    private void loadMedia(boolean video) {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE};
        int mediaType = video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                medias.add(new Media(path, cursor.getString(2), cursor.getLong(3), mediaType,
                        cursor.getLong(4), cursor.getInt(0), new File(path).getParent()));
            }
        }
    }

    private void toggle(Media media) {
        if (selects.contains(media)) {
            selects.remove(media);
        } else if (selects.size() >= maxSelect) {
            Toast.makeText(this, getString(R.string.picker_max, maxSelect), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selects.add(media);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        doneView.setText(getString(R.string.picker_done, selects.size(), maxSelect));
    }

    public void done(ArrayList<Media> selects) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, selects);
        setResult(PickerConfig.RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        done(new ArrayList<Media>());
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.picker_item, parent, false);
            Media media = medias.get(position);
            Glide.with(PickerActivity.this).load(new File(media.path)).into((ImageView) view.findViewById(R.id.picker_item_image));
            TextView check = view.findViewById(R.id.picker_item_check);
            int order = selects.indexOf(media);
            check.setText(order >= 0 ? String.valueOf(order + 1) : "");
            check.setBackgroundColor(order >= 0 ? getColor(R.color.picker_selected) : 0);
            return view;
        }
    }
}
