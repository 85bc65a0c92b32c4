/*
 * Shows a progress dialog with a bar, a percentage label and a cancel text, built from
 * R.layout.common_progress_dialog when the dialog is first created. The setters write straight
 * into those views. They therefore only work once onCreate has run, which happens on the first
 * show(); called earlier, they hit null fields.
 */
package com.solmerex.www.electriccloudapp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;

public class CommonProgressDialog extends AlertDialog {

    public OnCancelListener mListener;
    private ProgressBar mProgress;
    private TextView tv_progress;
    private TextView tv_cancel;

    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_progress_dialog);

        mProgress = (ProgressBar) findViewById(R.id.progress);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only the nested OnCancelListener is told, and the dialog is not dismissed
                    // here. The back key goes through Dialog's own cancel path, which does not
                    // call this listener.
                    mListener.cancel();
                }

            }
        });
    }

    @Override
    public void setMessage(CharSequence message) {
    }

    public void setMax(int max) {
        mProgress.setMax(max);
    }

    public void setProgress(int val) {
        mProgress.setProgress(val);
    }

    public void setTvProgress(int max, int val) {
        // The percentage is truncated: val 37 of max 150 gives 24.66, shown as 24%. Results of 100
        // or more read 100%. A max of 0 gives NaN, cast to 0, when val is 0, and infinity, cast to
        // Integer.MAX_VALUE and shown as 100%, when val is positive.
        int a = (int) ((double) val / (double) max * 100);
        if (a < 100) {
            tv_progress.setText(a + "%");
        } else {
            tv_progress.setText("100%");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface OnCancelListener {
        void cancel();
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mListener = listener;
    }
}
