/*
 * Keeps at most one non-cancelable loading dialog in a static field: show first dismisses any
 * earlier one, then builds and displays a fresh dialog for the given context.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;

/**
 * One shared progress dialog with the loading text. show replaces a dialog still showing.
 */
public class DialogProgress {

	private static Dialog mDialog;

	public static void show(Context _context) {
		dismiss();
		mDialog = new Dialog(_context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialog.setContentView(R.layout.dialog_progress);
		((TextView) mDialog.findViewById(R.id.tvMessage_DP)).setText(_context.getString(R.string.loading));
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public static void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when not showing, so a dialog already dismissed elsewhere is not kept
		// referenced.
		mDialog = null;
	}
}
