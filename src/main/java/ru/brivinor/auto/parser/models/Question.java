package ru.brivinor.auto.parser.models;

import java.util.Random;

/**
 * One quiz question: its text, its answers and the 0-based index of the right answer.
 */
public class Question {

	private String mQuestion;
	private String[] mAnswers;
	private int mPosAnswer;

	public String getQuestion() {
		return mQuestion;
	}

	public void setQuestion(String question) {
		mQuestion = question;
	}

	public String[] getAnswers() {
		return mAnswers;
	}

	public void setAnswers(String[] answers) {
		mAnswers = answers;
	}

	public int getPosAnswer() {
		return mPosAnswer;
	}

	public void setPosAnswer(int posAnswer) {
		mPosAnswer = posAnswer;
	}

	/**
	 * Shuffles the answers in place and moves posAnswer with the right answer, so getPosAnswer()
	 * matches the returned order.
	 */
	public String[] getRandomAnswers() {
		Random random = new Random();
		for (int i = mAnswers.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			String answer = mAnswers[i];
			mAnswers[i] = mAnswers[j];
			mAnswers[j] = answer;

			if (mPosAnswer == i) {
				mPosAnswer = j;
			} else if (mPosAnswer == j) {
				mPosAnswer = i;
			}
		}
		return mAnswers;
	}
}
