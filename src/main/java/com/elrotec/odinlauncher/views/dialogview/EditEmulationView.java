/*
 * Edits the emulators stored for one emulation system. A spinner lists every EmulationInfo whose
 * system column matches mEmulationSystem, and the text fields and radio group show the selected
 * entry. The New, Save and Delete buttons change the stored entries, and Done makes the spinner's
 * entry the system's default emulation. The constructor runs initView before initEvent and
 * initData because both of those dereference the views it looks up. mEmulationInfoList is the
 * shared state: spinner positions index straight into it, so every adapter rebuild reloads it
 * first.
 */
package com.elrotec.odinlauncher.views.dialogview;

import device.ToastUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.greendao.EmulationInfoDao;
import com.elrotec.odinlauncher.greendao.EmulationSystemInfoDao;

import java.util.ArrayList;
import java.util.List;

import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;

import app.data.DaoManager;

@SuppressLint("ViewConstructor")
public class EditEmulationView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "EditEmulationView";
    /**
     * System name used as the query key for both DAOs; it is fixed for the life of the view.
     */
    private final String mEmulationSystem;
    private MaterialDialog mDialog;

    private Spinner mEmulationSpinner;
    private EditText mNameEt;
    private EditText mPackageEt;
    private EditText mActivityEt;
    private EditText mRetroArchCoreEt;
    private EditText mRomPathKeyEt;
    private EditText mDataTypeEt;
    private TextView mDoneTv;
    private TextView mNewTv;
    private TextView mDeleteTv;
    private TextView mSaveTv;

    /**
     * Kept in the same order as the names in the spinner adapter, so adapter position i is entry
     * i.
     */
    private List<EmulationInfo> mEmulationInfoList = new ArrayList<>();

    private ArrayAdapter<String> mEmulationAdapter;
    /**
     * Set by New and cleared only after a successful insert; while it is true, Save inserts and
     * Delete refuses.
     */
    private boolean mIsNew;
    private RadioGroup mRadioGroup;

    public EditEmulationView(@NonNull Context context, String emulationSystem) {
        super(context);
        this.mEmulationSystem = emulationSystem;
        initView();
        initEvent();
        initData();
    }

    private List<EmulationSystemInfo> findEmulationSystemInfo() {
        return DaoManager.getInstance().getEmulationSystemInfoDao().queryByField(
                EmulationSystemInfoDao.Properties.Name.columnName, mEmulationSystem);
    }

    /**
     * Linear scan by name that falls back to 0 when nothing matches, including when emulationName
     * is null, so callers land on the first entry.
     */
    private int findIndexByEmulation(String emulationName) {
        for (int i = 0; i < mEmulationInfoList.size(); i++) {
            if (mEmulationInfoList.get(i).getName().equals(emulationName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A default is read only when exactly one system row has this name; zero or several rows give
     * null, which findIndexByEmulation turns into position 0.
     */
    private String findUsedEmulation() {
        List<EmulationSystemInfo> emulationSystemInfos = findEmulationSystemInfo();
        if (emulationSystemInfos.size() == 1) {
            return emulationSystemInfos.get(0).getDefaultEmulation();
        }
        return null;
    }


    /**
     * Returns null after a toast when the trimmed name is empty. Otherwise it fills either a fresh
     * object or the list's own existing object, so for an edit the DAO update receives the same
     * instance the list holds. The checked radio button maps to "Default retroArch" for rb_default
     * and "RetroArch aarch64" for any other; refreshDataForSelectEmulation applies the reverse
     * mapping.
     */
    private EmulationInfo getCurrentConfig(boolean isNew) {
        final EmulationInfo emulationInfo;
        if (mNameEt.getText().toString().trim().equals("")) {
            ToastUtils.show(getContext().getString(R.string.emulation_name_cannot_be_empty));
            return null;
        }
        if (isNew) {
            emulationInfo = new EmulationInfo();
        } else {
            // The entry is looked up by the spinner's name rather than its position, so with
            // duplicate names the first match is edited.
            String selectedEmulation = (String) mEmulationSpinner.getSelectedItem();
            int position = findIndexByEmulation(selectedEmulation);
            emulationInfo = mEmulationInfoList.get(position);
        }
        emulationInfo.setEmulationSystem(mEmulationSystem);
        emulationInfo.setName(mNameEt.getText().toString().trim());
        emulationInfo.setPackageName(mPackageEt.getText().toString().trim());
        emulationInfo.setActivityName(mActivityEt.getText().toString().trim());
        emulationInfo.setRetroArchCore(mRetroArchCoreEt.getText().toString().trim());
        emulationInfo.setRowKey(mRomPathKeyEt.getText().toString().trim());
        emulationInfo.setDataType(mDataTypeEt.getText().toString().trim());
        emulationInfo.setRetroArchBits(mRadioGroup.getCheckedRadioButtonId() == R.id.rb_default ? "Default retroArch" : "RetroArch aarch64");
        Log.d("devlog", "getCurrentConfig: " + emulationInfo.toString());
        return emulationInfo;
    }

    /**
     * Names are added in list order, which keeps adapter positions aligned with the data list.
     */
    private ArrayAdapter<String> getEmulationInfoAdapter(List<EmulationInfo> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_layout, list);
        //设置下拉的样式
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    private List<EmulationInfo> initEmulationInfoList() {
        return DaoManager.getInstance().getEmulationInfoDao().queryByField(
                EmulationInfoDao.Properties.EmulationSystem.columnName, mEmulationSystem);
    }

    private void refreshDataForSelectEmulation(EmulationInfo info) {
        mNameEt.setText(info.getName());
        mPackageEt.setText(info.getPackageName());
        mActivityEt.setText(info.getActivityName());
        mRetroArchCoreEt.setText(info.getRetroArchCore());
        mRomPathKeyEt.setText(info.getRowKey());
        mDataTypeEt.setText(info.getDataType());
        // Any other value, null included, checks the aarch button.
        mRadioGroup.check("Default retroArch".equals(info.getRetroArchBits()) ? R.id.rb_default : R.id.rb_aarch);
    }

    private void refreshEmulationInfoList() {
        mEmulationInfoList = initEmulationInfoList();
    }


    /**
     * Reloads the list before attaching the new adapter so positions stay in step. The selection
     * then returns to the system's default entry, not to the one just saved.
     */
    private void refreshSpinner() {
        mEmulationSpinner.setAdapter(null);
        refreshEmulationInfoList();
        mEmulationSpinner.setAdapter(getEmulationInfoAdapter(mEmulationInfoList));
        mEmulationSpinner.setSelection(findIndexByEmulation(findUsedEmulation()));

    }

    /**
     * Does the same spinner setup as refreshSpinner and then fills the fields from the default
     * entry. With duplicate names, every match is applied in turn, so the last one's values
     * remain.
     */
    void initData() {
        mEmulationInfoList = initEmulationInfoList();
        mEmulationSpinner.setAdapter(getEmulationInfoAdapter(mEmulationInfoList));
        mEmulationSpinner.setSelection(findIndexByEmulation(findUsedEmulation()));
        for (EmulationInfo emulationInfo : mEmulationInfoList) {
            if (emulationInfo.getName().equals(findUsedEmulation())) {
                refreshDataForSelectEmulation(emulationInfo);
            }
        }
    }

    void initEvent() {
        mEmulationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mEmulationInfoList, which is why each adapter rebuild reloads
                // the list first.
                refreshDataForSelectEmulation(mEmulationInfoList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mDoneTv.setOnClickListener(this);
        mNewTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.edit_emulation_view, this);
        mDoneTv = findViewById(R.id.done);
        mNewTv = findViewById(R.id.create);
        mDeleteTv = findViewById(R.id.delete);
        mSaveTv = findViewById(R.id.save);
        mNameEt = findViewById(R.id.et_name);
        mPackageEt = findViewById(R.id.et_package_name);
        mActivityEt = findViewById(R.id.et_activity_name);
        mRetroArchCoreEt = findViewById(R.id.et_retroarch_core);
        mRomPathKeyEt = findViewById(R.id.et_rom_path_key);
        mDataTypeEt = findViewById(R.id.et_data_type);
        mEmulationSpinner = findViewById(R.id.spinner_emulation);
        // The drop-down offsets are in pixels.
        mEmulationSpinner.setDropDownHorizontalOffset(270);
        mEmulationSpinner.setDropDownVerticalOffset(220);
        mRadioGroup = findViewById(R.id.rg_retro_arch);
    }

    @Override
    public void onClick(View v) {
        // Acts only once setDialog has supplied a dialog. If the system does not have exactly one
        // row, a failure toast is shown, but the dialog still closes.
        if (v == mDoneTv && mDialog != null) {
            String selectedEmulation = (String) mEmulationSpinner.getSelectedItem();
            List<EmulationSystemInfo> emulationSystemInfo = findEmulationSystemInfo();
            if (emulationSystemInfo.size() == 1) {
                emulationSystemInfo.get(0).setDefaultEmulation(selectedEmulation);
                DaoManager.getInstance().getEmulationSystemInfoDao().update(emulationSystemInfo.get(0));
            } else {
                ToastUtils.show(getContext().getString(R.string.fail_to_operate));
            }
            DaoManager.getInstance().reset();
            mDialog.dismiss();
        } else if (v == mNewTv) {
            // New blanks only the text fields; the spinner and the radio group keep their state,
            // and the next Save inserts.
            mIsNew = true;
            mNameEt.setText("");
            mPackageEt.setText("");
            mActivityEt.setText("");
            mRetroArchCoreEt.setText("");
            mRomPathKeyEt.setText("");
            mDataTypeEt.setText("");
        } else if (v == mDeleteTv) {
            if (mIsNew) {
                ToastUtils.show(getContext().getString(R.string.cannot_delete_default));
            } else {
                // The row to delete is found by the spinner's name, and deletion is skipped on an
                // empty list. The list and adapter are then rebuilt as in refreshSpinner.
                int position = findIndexByEmulation((String) mEmulationSpinner.getSelectedItem());
                if (mEmulationInfoList.size() > 0) {
                    DaoManager.getInstance().getEmulationInfoDao().delete(mEmulationInfoList.get(position));
                }
                mEmulationSpinner.setAdapter(null);
                mEmulationInfoList = initEmulationInfoList();
                mEmulationSpinner.setAdapter(getEmulationInfoAdapter(mEmulationInfoList));
                mEmulationSpinner.setSelection(findIndexByEmulation(findUsedEmulation()));
            }
        } else if (v == mSaveTv) {
            // With no emulator stored for the system, there is none to update, so Save adds one.
            if (mIsNew || mEmulationInfoList.isEmpty()) {
                EmulationInfo newEmulation = getCurrentConfig(true);
                if (newEmulation != null) {
                    // mIsNew is cleared only after an insert succeeds, so a rejected empty name
                    // keeps the draft mode on.
                    DaoManager.getInstance().getEmulationInfoDao().insert(newEmulation);
                    mEmulationSpinner.setVisibility(View.VISIBLE);
                    refreshSpinner();
                    mIsNew = false;
                }
            } else {
                EmulationInfo currentEmulation = getCurrentConfig(false);
                if (currentEmulation != null) {
                    // The instance came from mEmulationInfoList, so this updates the stored row
                    // that the spinner entry points at.
                    DaoManager.getInstance().getEmulationInfoDao().update(currentEmulation);
                    refreshSpinner();
                }
            }
            DaoManager.getInstance().reset();
        }
    }

    /**
     * Without this call, the Done button does nothing.
     */
    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }
}
