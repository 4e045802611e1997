package com.elrotec.odinlauncher.views.dialogview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrotec.odinlauncher.R;

/**
 * Just a normal tip dialog, with cancel and commit dialog event, title and content.
 */
public class DialogTipNormalView extends BaseDialogView {
    /**
     * Separate from the inherited mDialog. Buttons do nothing until setDialog has been called.
     */
    private MaterialDialog dialog;

    public DialogTipNormalView(Context context) {
        super(context);
    }

    @Override
    void initData() {
    }

    @Override
    void initEvent() {
    }

    @Override
    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip_normal, this);
    }

    /**
     * Listeners run only when a dialog is set. The callback runs before the dismiss.
     */
    public void setCancelAndOkClickListener(OnCancelAndOkListener onCancelAndOkListener) {
        findViewById(R.id.dtn_cancel).setOnClickListener(v -> {
            if (dialog != null) {
                onCancelAndOkListener.onCancel();
                dialog.dismiss();
            }
        });
        findViewById(R.id.dtn_ok).setOnClickListener(v -> {
            if (dialog != null) {
                onCancelAndOkListener.onOk();
                dialog.dismiss();
            }
        });
    }

    public void setContent(String content) {
        TextView titleTv = findViewById(R.id.dtn_content_tv);
        titleTv.setText(content);
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        // The base class closes the dialog on B through its own field.
        super.setDialog(dialog);
        this.dialog = dialog;
    }

    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.dtn_title_tv);
        titleTv.setText(title);
    }

    public interface OnCancelAndOkListener {
        void onCancel();

        void onOk();
    }
}
