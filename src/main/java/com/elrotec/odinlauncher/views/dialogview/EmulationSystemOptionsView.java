/*
 * Lets the user tick which emulation systems should exist as stored EmulationSystemInfo rows.
 * Option names come from a string array resource and are shown in a three-column grid, with names
 * already stored starting out ticked. On OK, stored rows whose names are unticked are deleted, and
 * ticked names that were not stored when the dialog opened are inserted with a JSON list of file
 * extensions as their category. The listener is then notified and the dialog dismissed. The
 * adapter's tick map is the state that getShouldAdd and getShouldDelete read.
 */
package com.elrotec.odinlauncher.views.dialogview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elrotec.odinlauncher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.model.EmulationSystemInfo;

import app.data.DaoManager;

public class EmulationSystemOptionsView extends BaseDialogView {

    private RecyclerView mRecyclerView;
    private TextView mOkTv;
    private EmulationOptionAdapter mEmulationOptionAdapter;
    private String[] emulationOptions;
    private OnOkCLickListener mOnOkCLickListener;

    public EmulationSystemOptionsView(Context context) {
        super(context);
    }

    /**
     * Every known system gets "zip" plus its own extensions, and MAME gets only "zip"; for example
     * "N64" gives [zip, n64, z64]. An unlisted name returns null, which Gson writes out as the
     * text "null".
     */
    private List<String> getEmulationExtendedName(String name) {
        List<String> list = new ArrayList<>();
        list.add("zip");
        switch (name) {
            case "NES":
                list.add("nes");
                break;
            case "PCE":
                list.add("pce");
                break;
            case "GAMECUBE":
                list.add("ngc");
                list.add("iso");
                break;
            case "GB":
                list.add("gb");
                break;
            case "GBA":
                list.add("gba");
                break;
            case "N64":
                list.add("n64");
                list.add("z64");
                break;
            case "SNES":
                list.add("smc");
                break;
            case "MAME":
                break;
            case "PS1":
                list.add("pkg");
                list.add("rap");
                break;
            case "WII":
                list.add("iso");
                list.add("wad");
                break;
            case "GBC":
                list.add("gbc");
                break;
            case "PS2":
                list.add("bin");
                list.add("cue");
                break;
            case "PSP":
                list.add("iso");
                break;
            case "3DS":
                list.add("3ds");
                break;
            case "NEO GEO":
                list.add("ngc");
                list.add("ngp");
                break;
            default:
                return null;
        }
        return list;
    }

    /**
     * Names of all stored system rows, in loadAll order; the adapter keeps this as its snapshot of
     * what was stored.
     */
    private String[] getSelectedEmulation() {
        List<EmulationSystemInfo> list = DaoManager.getInstance().getEmulationSystemInfoDao().loadAll();
        String[] selected = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            selected[i] = list.get(i).getName();
        }
        return selected;
    }

    /**
     * Ticked names minus the snapshot taken at construction. For example, with NES and GBA ticked
     * and only NES stored, the result is [GBA].
     */
    private List<String> getShouldAdd() {
        List<String> list = new ArrayList<>();
        for (String key : mEmulationOptionAdapter.mItems.keySet()) {
            if (mEmulationOptionAdapter.mItems.get(key)) {
                list.add(key);
            }
        }
        for (String item : mEmulationOptionAdapter.mSelected) {
            list.remove(item);
        }
        return list;
    }

    /**
     * Stored rows whose names are not ticked. For example, with NES and PSP stored and only NES
     * ticked, the PSP row is returned.
     */
    private List<EmulationSystemInfo> getShouldDelete(List<EmulationSystemInfo> selected) {
        List<String> shouldSelect = new ArrayList<>();
        List<EmulationSystemInfo> list = new ArrayList<>();
        for (String key : mEmulationOptionAdapter.mItems.keySet()) {
            if (mEmulationOptionAdapter.mItems.get(key)) {
                shouldSelect.add(key);
            }
        }
        for (int i = 0; i < selected.size(); i++) {
            if (shouldSelect.contains(selected.get(i).getName())) {
                continue;
            }
            list.add(selected.get(i));
        }
        return list;
    }

    @Override
    void initData() {
        // The grid follows the resource array's order, as do the adapter's data and its tick map.
        emulationOptions = getContext().getResources().getStringArray(R.array.alphabet);
        mEmulationOptionAdapter = new EmulationOptionAdapter(getContext(), emulationOptions, getSelectedEmulation());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(mEmulationOptionAdapter);
    }

    @Override
    void initEvent() {
        mOkTv.setOnClickListener(v -> {
            if (mDialog != null) {
                // Deletion works from a fresh loadAll, while additions compare against the
                // snapshot taken when the adapter was built.
                List<EmulationSystemInfo> shouldDelete = getShouldDelete(DaoManager.getInstance().getEmulationSystemInfoDao().loadAll());
                for (EmulationSystemInfo info : shouldDelete) {
                    DaoManager.getInstance().getEmulationSystemInfoDao().delete(info);
                }
                List<String> should = getShouldAdd();
                for (String name : should) {
                    EmulationSystemInfo info = new EmulationSystemInfo();
                    info.setName(name);
                    // The category is stored as a JSON array string, for example ["zip","gb"] for
                    // GB.
                    info.setCategory(new Gson().toJson(getEmulationExtendedName(name)));
                    DaoManager.getInstance().getEmulationSystemInfoDao().insert(info);
                }
                if (mOnOkCLickListener != null) {
                    mOnOkCLickListener.OnOk();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.emulation_system_view, this);
        mRecyclerView = findViewById(R.id.recycler_emulation);
        mOkTv = findViewById(R.id.tv_ok);
    }

    public void setOnOkCLickListener(OnOkCLickListener onOkCLickListener) {
        mOnOkCLickListener = onOkCLickListener;
    }

    public interface OnOkCLickListener {
        void OnOk();
    }

    private static class EmulationOptionAdapter extends RecyclerView.Adapter<EmulationOptionAdapter.VH> {
        private final Context mContext;
        private final String[] mData;
        private final String[] mSelected;
        /**
         * Tick state keyed by option name; the LinkedHashMap keeps it in the array's order.
         */
        private final LinkedHashMap<String, Boolean> mItems = new LinkedHashMap<>();

        public EmulationOptionAdapter(Context context, String[] data, String[] selected) {
            mContext = context;
            mData = data;
            mSelected = selected;
            initItem(mData);
        }

        private void initItem(String[] data) {
            // Stored systems start ticked, whether or not their row is ever bound.
            for (String name : data) {
                mItems.put(name, isContain(mSelected, name));
            }
        }

        /**
         * Exact, case-sensitive match against each stored name.
         */
        private boolean isContain(String[] data, String target) {
            for (String s : data) {
                if (s.equals(target)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return mData.length;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
            try {
                holder.emulationName.setText(mData[position]);
                // A bound row shows the tick as it is now, also in a holder recycled from another row.
                holder.emulationName.setTextColor(mItems.get(mData[position]) ? mContext.getColor(R.color.theme) : mContext.getColor(R.color.dark));
                holder.emulationName.setOnClickListener(v -> {
                    // The position captured at bind stays valid because mData is final and is not
                    // reordered here. Theme colour marks a ticked name and dark an unticked one.
                    mItems.put(mData[position], !mItems.get(mData[position]));
                    holder.emulationName.setTextColor(mItems.get(mData[position]) ? mContext.getColor(R.color.theme) : mContext.getColor(R.color.dark));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_emulation_system_item, parent, false);
            return new VH(view);
        }

        public static class VH extends RecyclerView.ViewHolder {

            public final TextView emulationName;

            public VH(View view) {
                super(view);
                emulationName = view.findViewById(R.id.tv_emulation_name);
            }
        }
    }
}
