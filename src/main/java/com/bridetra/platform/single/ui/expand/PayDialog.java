package com.bridetra.platform.single.ui.expand;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bridetra.platform.single.util.ResourceHelper;

// A failure of the pay page: its message, "重试" and "取消" (which cancels the dialog).
public class PayDialog {

	private final AlertDialog dialog;

	public PayDialog(Context context, String message, DialogInterface.OnCancelListener onCancel) {
		dialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(ResourceHelper.getStringId(context, "dk_retry"), null)
				.setNegativeButton(ResourceHelper.getStringId(context, "dk_cancel"), (d, which) -> d.cancel())
				.setOnCancelListener(onCancel)
				.create();
	}

	public Dialog getDialog() {
		return dialog;
	}

	// Shows the dialog, its retry button handled by retry.
	public void show(View.OnClickListener retry) {
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(retry);
	}
}
