/*
 * Loads every question in the background, picks five distinct ones at random and hands them to the
 * online game fragment, which then starts its level. onPreExecute shows a non-cancelable loading
 * dialog on the UI thread, and doInBackground parses and samples. onPostExecute stores the list in
 * the fragment, calls initializeLevel(true) and dismisses the dialog.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

public class ThreadGetBotQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {
	private OnlineGameFragment mFragment;
	private final int COUNT_QUESTION = 5;
	
	private Dialog mDialog;
	
	public ThreadGetBotQuestions(OnlineGameFragment _fragment) {
		this.mFragment = _fragment;
	}

	@Override
	protected ArrayList<Question> doInBackground(Void... params) {
		ArrayList<Question> list = JSONDataParser.getParseQuestions(this.mFragment.getActivity());
		ArrayList<Question> onlineGameList = new ArrayList<Question>();
		
		boolean isNew;
		int rnd;
		// Indexes already taken, used to reject repeat draws.
		int[] numberSelected = new int[COUNT_QUESTION];
		int couGettingQuestions = 0;
		
		// pick COUNT_QUESTION distinct random questions
		while (couGettingQuestions < COUNT_QUESTION) {
			// Drawn indexes that are already taken are redrawn; for example, with 10 questions,
			// the draws 3, 7, 3, 1, 9, 4 keep 3, 7, 1, 9, 4. The loop can finish only if the list
			// holds at least COUNT_QUESTION questions, and nextInt rejects a size of zero.
			rnd = new Random().nextInt(list.size());
			isNew = true;
			for (int i = 0; i < couGettingQuestions; i++) {
				if (numberSelected[i] == rnd) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				numberSelected[couGettingQuestions] = rnd;
				onlineGameList.add(list.get(rnd));
				couGettingQuestions++;
			}
		}
		
		return onlineGameList;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is built only once per task instance; setCancelable(false) keeps it up until
		// onPostExecute dismisses it.
		if (this.mDialog == null) {
			this.mDialog = new Dialog(this.mFragment.getActivity());
			
			this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			this.mDialog.setContentView(R.layout.dialog_progress);
			((TextView)this.mDialog.findViewById(R.id.tvMessage_DP)).setText(this.mFragment.getString(R.string.loading));
			this.mDialog.setCancelable(false);
			this.mDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(ArrayList<Question> questions) {
		super.onPostExecute(questions);
		
		// The doInBackground shown here always returns a list, so initializeLevel(true) runs on
		// every completion.
		if (questions != null) {
			this.mFragment.onlineGameQuestions = questions;
			this.mFragment.initializeLevel(true);
		} else {
			this.mFragment.onlineGameQuestions = new ArrayList<Question>(); 
		}
		
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
