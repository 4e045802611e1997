/*
 * Shows storage usage as a list: app bytes first, then the sdcard total, then one row for each
 * readable mounted volume. The total app size is measured on an io thread, and the rows are
 * assembled and handed to the RecyclerView on the main thread. After that the progress indicator
 * is hidden. The cancel icon dismisses the dialog when one has been set.
 */
package com.elrotec.odinlauncher.views.dialogview;

import app.util.StorageUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.os.storage.DiskInfo;
import android.os.storage.VolumeInfo;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotec.odinlauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.settings.StorageListAdapter;

import app.model.StorageItem;

public class StorageInfoView extends BaseDialogView implements View.OnClickListener {
    private RecyclerView mStorageListView;
    private ImageView mCancelIma;

    public StorageInfoView(Context context) {
        super(context);
    }

    /**
     * Returns false only for a disk that reports zero volumes and a positive size. For example,
     * volumeCount 0 with size 32 GB gives false, while volumeCount 1 gives true.
     */
    private boolean isSupported(VolumeInfo volumeInfo) {
        DiskInfo diskInfo = volumeInfo.getDisk();
        if (diskInfo.volumeCount != 0 || diskInfo.size <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        List<StorageItem> list = new ArrayList<>();
        StorageItem appItem = new StorageItem();
        StorageItem sdcardItem = new StorageItem();
        sdcardItem.setLabel(getContext().getString(R.string.sdcard_space));
        appItem.setLabel(getContext().getString(R.string.app_space));
        SparseArray<Long> storageSizes = StorageUtils.getStorageSizes(getContext());
        // key 1 holds the total size, key 2 the used size
        float total = storageSizes.get(1).longValue();
        float use = storageSizes.get(2).longValue();
        // The division is done in float, and the result is rounded up; for example 48.1 GB used of
        // 64 GB gives 75.16, which becomes 76.
        int sdcardPercent = (int) Math.ceil(use / total * 100);
        // The rows are added inside the callback, so the list order is always app, sdcard, then
        // volumes, and the adapter is set only once the app size is known.
        Observable.<Long>create(emitter -> emitter.onNext(StorageUtils.getTotalAppBytes(getContext())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> {
                    appItem.setSummary(getContext().getString(R.string.app_space_used,
                            StorageUtils.formatSizeBinary(size)));
                    // App bytes divided by the total bytes, rounded up as the other shares are.
                    // Example: 8 GB of apps on a 64 GB total gives ceil(12.5) = 13.
                    int appPercent = (int) Math.ceil(size / total * 100);
                    appItem.setProgress(appPercent);
                    sdcardItem.setSummary(getContext().getString(R.string.sdcard_space_used,
                            StorageUtils.formatSize(use, false), StorageUtils.formatSize(total, true), sdcardPercent));
                    sdcardItem.setProgress(sdcardPercent);

                    list.add(appItem);
                    list.add(sdcardItem);

                    for (VolumeInfo volumeInfo : StorageUtils.getReadableVolumes(getContext())) {
                        // Volumes that are not mounted readable get no row at all.
                        if (!volumeInfo.isMountedReadable()) continue;
                        StorageItem item = new StorageItem();
                        item.setLabel(volumeInfo.disk.getDescription());

                        if (isSupported(volumeInfo)) {
                            SparseArray<Long> stats = StorageUtils.getPathStorageSizes(volumeInfo);
                            float t = stats.get(1);
                            float used = stats.get(2);
                            // Same rounded-up share as the sdcard row.
                            int percent = (int) Math.ceil(used / t * 100);
                            item.setSummary(getContext().getString(R.string.external_space,
                                    StorageUtils.formatSize(used, true), StorageUtils.formatSize(t, false)));
                            item.setProgress(percent);
                            // Only supported volumes get a progress value and a browse intent; the
                            // others keep a fixed summary text.
                            item.setIntent(volumeInfo.buildBrowseIntent());
                        } else {
                            item.setSummary("不支持");
                        }

                        list.add(item);
                    }
                    mStorageListView.setAdapter(new StorageListAdapter(getContext(), R.layout.item_storage, list));
                    findViewById(R.id.progress).setVisibility(View.GONE);
                });

    }

    @Override
    public void initEvent() {
        mCancelIma.setOnClickListener(this);
        // Rows are laid out as a vertical list.
        mStorageListView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.storage_view, this);
        mStorageListView = findViewById(R.id.rv_storage_list);
        mCancelIma = findViewById(R.id.iv_cancel);
    }

    @Override
    public void onClick(View v) {
        // Closes only when a dialog has been supplied.
        if (mCancelIma == v) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
