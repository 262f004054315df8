/*
 * Shows an untitled dialog with a tinted, indeterminate spinner over a transparent window
 * background. The user cannot cancel it. The constructors only pass their arguments to Dialog and
 * keep the context. All layout work happens in onCreate, when the dialog is first shown.
 */
package com.accenture.smartono.views.dialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import es.dradavel.smarttve.R;

public class CustomProgressDialog extends Dialog {

    protected String TAG = "CustomProgressDialog";
    Context mContext;
    private String texto;
    private String mensaje;

    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomProgressDialog(Context context, int theme, String dialogMsg) {
         super(context, theme);
        mContext = context;
    }

    public CustomProgressDialog(
            Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The title feature must be requested before setContentView below, because Android rejects
        // feature requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.custom_progress_dialog);

        // Incluímos el progressbar
        ProgressBar spinner = (ProgressBar) findViewById(R.id.marker_progress);
        // MULTIPLY blends the spinner's indeterminate drawable with the fixed color, which tints
        // it.
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4A4D4E"), PorterDuff.Mode.MULTIPLY);

        // This runs after construction, so it overrides any cancelable flag given to the
        // three-argument constructor. Back presses then leave the dialog open, and only a dismiss
        // call from code closes it.
        setCancelable(false);

    }

    @Override
    public void show() {
        super.show();
    }
}
