/*
 * Shows a searchable list of files of the requested types found on external storage, and returns
 * the picked file to the caller. onCreate reads the type list from the launching intent, onResume
 * checks read permission and starts the background load, and the loader's callback stores the full
 * list in fileList and hands it to the adapter. Typing in the search box swaps the adapter's items
 * for a filtered copy while fileList keeps the full result. Tapping a row sets the name, path and
 * size as the activity result and finishes.
 */
package com.zalsara.lib.file.selecter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lib.file.selecter.loader.FileLoader;

import java.util.ArrayList;
import java.util.List;

public class FileSelectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Types requested by the launcher; stays null when the intent carries no type list, which
     * makes onCreate finish early.
     */
    private int[] fileTypes;
    private ListView listView;
    private FileAdapter adapter;
    private List<FileBean> fileList;
    private ProgressDialog progressDialog;
    /**
     * Set in onDestroy so that a load finishing after the screen is gone does not touch its views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        Intent intent = getIntent();
        // This is the key FileSelectBuilder.start writes, so the list arrives as boxed integers
        // and is copied into a plain array for the loader.
        ArrayList<Integer> typeIntegers = intent.getIntegerArrayListExtra(FileSelectBuilder.FILE_TYPE_KEY);
        if (typeIntegers != null) {
            int size = typeIntegers.size();
            fileTypes = new int[size];
            for (int i = 0; i < size; i++) {
                fileTypes[i] = typeIntegers.get(i);
            }
        }
        // Returning before setContentView leaves listView null; the isFinishing check in onResume
        // then keeps it from being used.
        if (fileTypes == null) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_file_select);
        setTitle(R.string.activity_name);
        EditText editText = findViewById(R.id.edit_text);
        editText.addTextChangedListener(searchWatcher);
        listView = findViewById(R.id.list_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing())
            return;
        // Checked on every resume, so coming back from settings with the permission granted starts
        // the load at that point.
        if (!hasStoragePermission())
            return;
        ListAdapter adapter = listView.getAdapter();
        // The list view gets an adapter only once a load has delivered, so resumes after that
        // reuse the loaded list instead of scanning again.
        if (adapter == null)
            loadFiles();
    }

    private boolean hasStoragePermission() {
        // Only checks whether the permission is held and does not request it, so the user must
        // grant it elsewhere and return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请到设置中打开读取文件权限后再使用", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void loadFiles() {
        showProgress("查询中");
        FileLoader.load(fileTypes, new FileLoader.OnFilesLoadedListener() {
            @Override
            public void onFilesLoaded(List<FileBean> files) {
                // Dismissed before the destroyed check, so the dialog goes away even when the
                // result is dropped.
                dismissProgress();
                if (destroyed)
                    return;
                // Kept as the unfiltered source that the search box filters from.
                fileList = files;
                showFiles(files);
                // The empty notice comes after showFiles, so the list is already set to the empty
                // or null result, which the adapter shows as zero rows.
                if (files == null || files.isEmpty()) {
                    Toast.makeText(FileSelectActivity.this, "查询结果为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showFiles(List<FileBean> files) {
        // The first delivery creates the adapter and wires clicks; later calls, including each
        // search, only replace the item list and refresh the rows.
        if (adapter == null) {
            adapter = new FileAdapter(LayoutInflater.from(this), files);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            adapter.items = files;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAt returns null for a position past the current list, and such a tap does
        // nothing.
        FileBean bean = (FileBean) parent.getItemAtPosition(position);
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra(FileSelectBuilder.RESULT_NAME_KEY, bean.name);
            intent.putExtra(FileSelectBuilder.RESULT_PATH_KEY, bean.path);
            // size is the byte length recorded by the scan; its key is package-private, unlike the
            // name and path keys.
            intent.putExtra(FileSelectBuilder.RESULT_SIZE_KEY, bean.size);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Before the first load delivers there is nothing to filter.
            if (adapter == null)
                return;
            String query = s.toString();
            // Clearing the box restores the full list.
            if (TextUtils.isEmpty(query)) {
                showFiles(fileList);
            } else {
                // Case-insensitive matching in two passes: files whose name contains the query
                // come first, then files matched only through their path. For the query "doc",
                // "doc1.pdf" is in the first group and "readme.txt" under "/sdcard/Docs" follows
                // in the second.
                List<FileBean> filterList = new ArrayList<>();
                for (FileBean bean : fileList) {
                    if (bean.name != null) {
                        if (bean.name.toLowerCase().contains(query.toLowerCase())) {
                            filterList.add(bean);
                        }
                    }
                }
                for (FileBean bean : fileList) {
                    if (bean.path != null) {
                        if (bean.path.toLowerCase().contains(query.toLowerCase())) {
                            // Skips entries already added by the name pass, so no file appears
                            // twice.
                            if (!bean.name.toLowerCase().contains(query.toLowerCase())) {
                                filterList.add(bean);
                            }
                        }
                    }
                }
                showFiles(filterList);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void showProgress(String message) {
        // Any earlier dialog is closed first, so only one is tracked at a time.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // The dialog is built even while finishing but is shown only when the activity is not
        // finishing.
        if (!isFinishing())
            progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Raised before dismissing, so a callback posted after this point sees it.
        destroyed = true;
        dismissProgress();
        super.onDestroy();
    }

    private void dismissProgress() {
        // The reference is cleared only when the dialog was showing; a dialog that was never shown
        // stays referenced until the next showProgress replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Exceptions from dismiss are printed and swallowed so teardown continues.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * The activity replaces items directly, so getCount and getItemAt treat a null list as empty.
     */
    private static class FileAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<FileBean> items;

        FileAdapter(LayoutInflater inflater, List<FileBean> items) {
            this.inflater = inflater;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public FileBean getItemAt(int position) {
            // Positions at or past the end return null rather than throwing.
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so the same file gets a different id once the list is
            // filtered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so the two text views are looked up
            // only once per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_file_select, null);
                holder.nameView = convertView.findViewById(R.id.tv_file_name);
                holder.pathView = convertView.findViewById(R.id.tv_file_path);
                convertView.setTag(holder);
            }
            //bind item
            FileBean item = getItemAt(position);
            // A null item leaves the reused row's previous text in place.
            if (item != null) {
                holder.nameView.setText(item.name);
                holder.pathView.setText(item.path);
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView pathView;
        }
    }
}
