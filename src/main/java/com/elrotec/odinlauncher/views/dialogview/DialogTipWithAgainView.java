/*
 * Shows a tip with an OK button and a do-not-show-again checkbox. On OK, the checkbox state is
 * saved as a boolean in private shared preferences under the key given to setShowWhat, and the
 * dialog is dismissed. isNoTipAgain reads that flag back, returning false when it was never saved,
 * so callers can skip the tip. setOnOkClickListener replaces the OK handler set in initEvent with
 * one that calls the listener first and then saves and dismisses in the same way.
 */
package com.elrotec.odinlauncher.views.dialogview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elrotec.odinlauncher.R;

/**
 * Just show a tip, and next time don't show again.
 */
public class DialogTipWithAgainView extends BaseDialogView {
    public static final String REPOSITION_LONG_IS_NO_TIP = "reposition_long_press_is_no_tip";
    public static final String SHORTCUT_KEY_TIP = "shortcut_key_tip";

    private TextView mOkTv;
    private AppCompatCheckBox mCheckBox;
    /**
     * Diff shortcut key have diff not tip key.
     */
    private String mWhatNoLongerTip = "";

    public DialogTipWithAgainView(Context context) {
        super(context);
    }

    /**
     * Returns false for keys that were never saved.
     */
    public static boolean isNoTipAgain(Context context, String key) {
        return context.getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    void initData() {
    }

    @Override
    void initEvent() {
        // When no dialog is set, both the save and the dismiss are skipped.
        mOkTv.setOnClickListener(v -> {
            if (mDialog != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean(mWhatNoLongerTip, mCheckBox.isChecked());
                edit.apply();
                mDialog.dismiss();
            }
        });
        mCheckBox.setOnClickListener(v -> {
            // Moves focus off the OK button after the box is toggled.
            mOkTv.clearFocus();
        });
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_with_again, this);
        mOkTv = findViewById(R.id.dtn_ok);
        mCheckBox = findViewById(R.id.dt_again_cb);
    }

    public void setContent(String content) {
        TextView contentTv = findViewById(R.id.dtn_content_tv);
        contentTv.setText(content);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        // The listener runs even with no dialog set, but saving and dismissing still need one.
        // setShowWhat must be called before OK is clicked, since the key is read at click time.
        mOkTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClick();
            }
            if (mDialog != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean(mWhatNoLongerTip, mCheckBox.isChecked());
                edit.apply();
                mDialog.dismiss();
            }
        });
    }

    public void setShowWhat(String what) {
        mWhatNoLongerTip = what;
    }

    public void setTitle(String title) {
        TextView tv = findViewById(R.id.dtn_title_tv);
        tv.setText(title);
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
