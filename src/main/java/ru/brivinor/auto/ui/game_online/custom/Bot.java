/*
 * Plays a simulated opponent through five questions. The constructor rolls five results up front,
 * each a correctness flag and a value from 1 to 4. startBot ticks every 500 ms on a Handler bound
 * to the calling thread's Looper. A countdown from 6 drops by one per tick until it reaches the
 * next precomputed value; that result is then appended to mBotInfo.listEndingAnswer and the
 * countdown resets. After the fifth answer the loop stops and reports to the fragment's worker.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

public class Bot {


    public ArrayList<ProgressModel> resultBot;
    public UserProgressInfo mBotInfo;
    private int currentValue = 6;

    public Bot(UserProgressInfo _info){
        this.mBotInfo=_info;
        resultBot = new ArrayList<>();
        Random r = new Random();
        ProgressModel buffer;
        for(int i =0;i<5;i++) {
            buffer=new ProgressModel();
            buffer.status = r.nextBoolean();
            // nextInt(4) gives 0 to 3, so values run 1 to 4. A value of 3 is recorded on the
            // fourth tick, with the countdown at 6, 5, 4, then 3, about 2 s after start.
            buffer.value  = r.nextInt(4)+1;
            resultBot.add(buffer);
        }
    }

    public void startBot(final OnlineGameFragment gameFragment){
        currentValue=6;
        final Handler h = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {


                    // The size check comes first so the get never reads past the five precomputed
                    // results; the list's size is the index of the next question.
                    if(mBotInfo.listEndingAnswer.size()<5
                            && resultBot.get(mBotInfo.listEndingAnswer.size()).value>=currentValue){
                        ProgressModel buffer = new ProgressModel();
                        buffer.status = resultBot.get(mBotInfo.listEndingAnswer.size()).status;
                        buffer.value = resultBot.get(mBotInfo.listEndingAnswer.size()).value;
                        mBotInfo.listEndingAnswer.add(buffer);
                        currentValue=6;
                        // Resets the shared progress value to full for the next question, matching
                        // the reset countdown.
                        mBotInfo.valueProgress = 6;
                    }
                    else
                        currentValue--;

                    // Five answers end the loop; otherwise the same runnable reposts itself.
                    if(mBotInfo.listEndingAnswer.size()==5) {
                        h.removeCallbacks(this);
                        gameFragment.mOnlineGameWorker.upWatchedCount(true);
                    }
                    else
                        h.postDelayed(this, 500);

            }
        };

        h.postDelayed(runnable, 500);
    }
}
