/*
 * Reads a question file named by a string resource from the app's assets, parses it as a JSON
 * array of arrays, and turns each inner array into a Question. getParseQuestions is the public
 * entry point: it loads the text with loadJSONFromAsset, then calls getQuestionFromJson once for
 * each element.
 */
package ru.brivinor.auto.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.models.Question;

public abstract class JSONDataParser {

	/**
	 * Each inner array must hold the question text at index 0 and four answers at indexes 1 to 4;
	 * the answer position is always set to 1.
	 */
	private static Question getQuestionFromJson(JSONArray objectQuestion) throws JSONException {
		Question question = new Question();
		question.setQuestion(objectQuestion.getString(0));
		String[] answers = {objectQuestion.getString(1), objectQuestion.getString(2), 
				objectQuestion.getString(3), objectQuestion.getString(4)};
		question.setAnswers(answers);
		question.setPosAnswer(1);
		return question;
	}

	private static String loadJSONFromAsset(Context _ctx) {
		String json = null;
		try {
			InputStream is = _ctx.getAssets().open(_ctx.getString(R.string.json_file_name));
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	public static ArrayList<Question> getParseQuestions(Context _context) {
		ArrayList<Question> listQuestions = new ArrayList<Question>();
		JSONArray listQuestionsJson;
		String jsonString = loadJSONFromAsset(_context);
		// A missing asset gives null and so an empty list; a parse error keeps any questions added
		// before it.
		if (jsonString != null) {
			try {
				listQuestionsJson = new JSONArray(jsonString);
				for (int i = 0; i < listQuestionsJson.length(); i++) {
					listQuestions.add(getQuestionFromJson(listQuestionsJson.getJSONArray(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listQuestions;
	}
}
