package ru.brivinor.auto.ui.game_online.model;

import java.util.ArrayList;

/**
 * One player's progress in an online round: the finished answers and the time left on the
 * current question (6 to 0).
 */
public class UserProgressInfo {

    public ArrayList<ProgressModel> listEndingAnswer;

    public int valueProgress;
}
