/*
 * Loads the full question list off the UI thread for the offline GameActivity and shows a
 * non-cancelable loading dialog meanwhile. onPostExecute installs the list, sets the game worker's
 * question limit to its size, starts the level, then dismisses the dialog.
 */
package ru.brivinor.auto.server;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_offline.GameActivity;

public class ThreadGetQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {

	private Activity mActivity;
	
	private Dialog mDialog;
	
	public ThreadGetQuestions(Activity _acitvity) {
		this.mActivity = _acitvity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mDialog == null) {
			this.mDialog = new Dialog(this.mActivity);
			
			this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			this.mDialog.setContentView(R.layout.dialog_progress);
			((TextView)this.mDialog.findViewById(R.id.tvMessage_DP)).setText(this.mActivity.getString(R.string.loading));
			this.mDialog.setCancelable(false);
			this.mDialog.show();
		}
	}

	@Override
	protected ArrayList<Question> doInBackground(Void... params) {
		// Returns every parsed question; when the asset is missing or malformed this is an empty
		// list, not null.
		return JSONDataParser.getParseQuestions(this.mActivity);
	}

	@Override
	protected void onPostExecute(ArrayList<Question> questions) {
		super.onPostExecute(questions);
		
		// The activity passed in must be a GameActivity, since the result is written through
		// casts; an empty list still reaches setMaxQuestions(0) and initializeLevel.
		if (questions != null) {
			((GameActivity)mActivity).listQuestions = questions;
			((GameActivity)mActivity).mActionGameWorker.setMaxQuestions(questions.size());
			((GameActivity)mActivity).initializeLevel();
		} else {
			((GameActivity)mActivity).listQuestions = new ArrayList<Question>(); 
		}
		
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
