/*
 * Builds a single-choice list for a dialog. One RadioButton per supplied text is added to a
 * RadioGroup, and the button at the default index starts checked. When the checked button changes,
 * the listener set through setOnSelectChangedListener receives the button's text and its index in
 * the text array. The close text dismisses the dialog passed to setDialog. This class does not
 * extend BaseDialogView; it runs its own init with the default index.
 */
package com.elrotec.odinlauncher.views.dialogview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.R;

/**
 * Choice one of the options.
 */
@SuppressLint("ViewConstructor")
public class DialogRadioButtonView extends FrameLayout {
    public MaterialDialog mDialog;
    /**
     * Button order in the group matches this array, and getIndexByText searches it.
     */
    private final String[] mRadioButtonTexts;
    private OnSelectChangedListener mOnSelectChangedListener;
    private RadioGroup mRadioGroup;
    private TextView closeTv;

    public DialogRadioButtonView(Context context, String[] radioButtonTexts, int defaultSelectIndex) {
        super(context);
        this.mRadioButtonTexts = radioButtonTexts;
        init(defaultSelectIndex);
    }

    /**
     * Returns the first index whose text equals the given one, so with duplicate texts the later
     * buttons report the first matching index; returns -1 when nothing matches.
     */
    private int getIndexByText(String text) {
        for (int i = 0; i < mRadioButtonTexts.length; i++) {
            if (mRadioButtonTexts[i].equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called from the constructor after mRadioButtonTexts is assigned, since initData reads it.
     */
    public void init(int defaultSelectIndex) {
        initView();
        initEvent();
        initData(defaultSelectIndex);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    void initData(int defaultSelectIndex) {
        for (int i = 0; i < mRadioButtonTexts.length; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(mRadioButtonTexts[i]);
            radioButton.setTextColor(getContext().getColor(R.color.text_color));
            radioButton.setButtonTintList(ColorStateList.valueOf(getContext().getColor(R.color.control_normal_color)));
            radioButton.setBackground(getContext().getDrawable(R.drawable.setting_text_bg_selector));
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            layoutParams.topMargin = layoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.dimen_15);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mRadioGroup.addView(radioButton, layoutParams);
            // An index outside 0 to length-1, such as -1, leaves no button checked. Checking
            // happens after initEvent, but no select listener can be set yet during construction,
            // so the default choice produces no callback.
            if (defaultSelectIndex == i) {
                radioButton.setChecked(true);
            }
        }
    }

    void initEvent() {
        // selectId is the id of the newly checked button; findViewById looks it up within the
        // group.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, selectId) -> {
            if (mOnSelectChangedListener != null) {
                try {
                    RadioButton radioButton = radioGroup.findViewById(selectId);
                    final String selectText = radioButton.getText().toString();
                    mOnSelectChangedListener.onSelectChanged(selectText, getIndexByText(selectText));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // Without a dialog, the close click does nothing.
        closeTv.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_multiple_radio, this);
        mRadioGroup = findViewById(R.id.dmr_radio_group);
        closeTv = findViewById(R.id.dmr_cancel);
    }

    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener selectChangedListener) {
        mOnSelectChangedListener = selectChangedListener;
    }

    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.dmr_title);
        titleTv.setText(title);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(String text, int index);
    }
}
