/*
 * A modal dialog that shows a title line and a progress bar for the upload code. It is built from
 * the dialog_upload_progress layout with the UpLoadProgressDialog style, sized to wrap its
 * content, and cannot be closed by touching outside it. Callers change its text and progress
 * through two setters.
 */
package com.teltavia.basecomponet.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltavia.basecomponet.R;

public class UploadProgressDialog extends Dialog {

  private Context mContext;
  private TextView tvUploadProgress;
  private ProgressBar progressBar;

  public UploadProgressDialog(Context context) {
    super(context, R.style.UpLoadProgressDialog);
    mContext = context;
    initView();
  }

  /**
   * The content fills the window, while the window itself wraps the content, so the dialog size
   * follows the layout.
   */
  private void initView() {
    View view = getLayoutInflater().inflate(R.layout.dialog_upload_progress, null);
    tvUploadProgress = view.findViewById(R.id.tv_upload_progress);
    progressBar = view.findViewById(R.id.progressbar);
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    onWindowAttributesChanged(params);
    setCanceledOnTouchOutside(false);
  }

  public void setDialogTitleText(String text) {
    tvUploadProgress.setText(text);
  }

  /**
   * The value is passed through unchanged; UploadFileUtils sends 0–100.
   */
  public void setProgressBarPercentage(int progressBarPercentage) {
    progressBar.setProgress(progressBarPercentage);
  }
}
