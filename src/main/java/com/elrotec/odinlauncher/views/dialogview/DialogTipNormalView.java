package com.elrotec.odinlauncher.views.dialogview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elrotec.odinlauncher.R;

/**
 * Just a normal tip dialog, with cancel and commit dialog event, title and content.
 */
public class DialogTipNormalView extends BaseDialogView {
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
     * Listeners run only when a dialog is set with setDialog. The callback runs before the dismiss.
     */
    public void setCancelAndOkClickListener(OnCancelAndOkListener onCancelAndOkListener) {
        findViewById(R.id.dtn_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                onCancelAndOkListener.onCancel();
                mDialog.dismiss();
            }
        });
        findViewById(R.id.dtn_ok).setOnClickListener(v -> {
            if (mDialog != null) {
                onCancelAndOkListener.onOk();
                mDialog.dismiss();
            }
        });
    }

    public void setContent(String content) {
        TextView contentTv = findViewById(R.id.dtn_content_tv);
        contentTv.setText(content);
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
