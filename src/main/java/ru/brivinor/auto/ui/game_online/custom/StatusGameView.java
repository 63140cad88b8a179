/*
 * Draws one player's progress through five timed questions as five horizontal bars and runs that
 * player's countdown. Row i spans from (i+1)*VERTICAL_OFFSET + i*HEIGHT_PROGRESS down by
 * HEIGHT_PROGRESS, using sizes StatusSizeManager computes in every constructor. A cached bitmap
 * holds the five empty bars. Finished answers are drawn over it in the correct or warning colour,
 * and the current question gets a bar showing the time left. startGame and nextQuestion share one
 * Handler tick on mInfo. setInfo must come before drawing or starting, since both read mInfo
 * without a null check.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

import static ru.brivinor.auto.ui.game_online.custom.StatusSizeManager.HEIGHT;
import static ru.brivinor.auto.ui.game_online.custom.StatusSizeManager.HEIGHT_PROGRESS;
import static ru.brivinor.auto.ui.game_online.custom.StatusSizeManager.VERTICAL_OFFSET;
import static ru.brivinor.auto.ui.game_online.custom.StatusSizeManager.WIDTH;

public class StatusGameView extends View {


    /**
     * Shared state: the tick decrements valueProgress, and nextQuestion appends to
     * listEndingAnswer and resets valueProgress to 6.
     */
    private UserProgressInfo mInfo;
    private Runnable mRunnable;
    private Handler mHandler;
    private Bitmap mDefaultBitmap;
    private OnLineManager mOnlineListener;
    private OnlineGameFragment mGameFragment;

    public StatusGameView(Context context) {
        super(context);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StatusSizeManager.calculate(context);
    }

    public void setFragmentGame(OnlineGameFragment _fragment){
        this.mGameFragment = _fragment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background bars are rendered only on the first draw; later draws reuse the bitmap.
        drawDefaultLines();

        canvas.drawBitmap(mDefaultBitmap, 0, 0, null);

        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Paint warning =  getPaint(getResources().getColor(R.color.warning_color));
        Paint exactly =   getPaint(getResources().getColor(R.color.accepted_color));
        Paint process =   getPaint(getResources().getColor(R.color.progress_color));

        for (int i = 0; i < mInfo.listEndingAnswer.size(); i++) {

            if(mInfo.listEndingAnswer.get(i).status) {
                // The bar length is the time used: (6 - value) * WIDTH / 6. An answer at value 2
                // fills 4/6 of WIDTH, an instant answer at 6 draws nothing, and a timeout at 0
                // fills the row.
                canvas.drawRect(0, (i + 1) * VERTICAL_OFFSET + HEIGHT_PROGRESS * i, (6 - mInfo.listEndingAnswer.get(i).value) * WIDTH / 6, (i + 1) * VERTICAL_OFFSET + (i + 1) * HEIGHT_PROGRESS, exactly);

            }else {
                canvas.drawRect(0, (i + 1) * VERTICAL_OFFSET + HEIGHT_PROGRESS * i, (6 - mInfo.listEndingAnswer.get(i).value) * WIDTH / 6, (i + 1) * VERTICAL_OFFSET + (i + 1) * HEIGHT_PROGRESS, warning);
            }


        }
        // With fewer than five answers, the current row shows the time left as valueProgress/6 of
        // WIDTH; at 3 this is half the width.
        if(mInfo.listEndingAnswer.size()<5)
            canvas.drawRect(0, (mInfo.listEndingAnswer.size() + 1) * VERTICAL_OFFSET + mInfo.listEndingAnswer.size() * HEIGHT_PROGRESS, (mInfo.valueProgress) * WIDTH / 6, (mInfo.listEndingAnswer.size() + 1) * VERTICAL_OFFSET + (mInfo.listEndingAnswer.size() + 1) * HEIGHT_PROGRESS, process);
    }

    private void drawDefaultLines() {
        if(mDefaultBitmap==null) {
            // Built once at WIDTH by HEIGHT, truncated to int, and never rebuilt afterward.
            mDefaultBitmap= Bitmap.createBitmap((int) WIDTH, (int) HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas =new Canvas(mDefaultBitmap);
            Paint defaultColor = getPaint(getResources().getColor(R.color.default_color));

            //0
            canvas.drawRect(0, VERTICAL_OFFSET , WIDTH, VERTICAL_OFFSET + HEIGHT_PROGRESS, defaultColor);
            //1
            canvas.drawRect(0, VERTICAL_OFFSET * 2 + HEIGHT_PROGRESS, WIDTH, VERTICAL_OFFSET * 2 + HEIGHT_PROGRESS * 2, defaultColor);
            //2
            canvas.drawRect(0, VERTICAL_OFFSET * 3 + HEIGHT_PROGRESS *2, WIDTH, VERTICAL_OFFSET * 3 + HEIGHT_PROGRESS * 3, defaultColor);
            //3
            canvas.drawRect(0, VERTICAL_OFFSET * 4 + HEIGHT_PROGRESS * 3, WIDTH, VERTICAL_OFFSET * 4 + HEIGHT_PROGRESS * 4, defaultColor);
            //4
            canvas.drawRect(0, VERTICAL_OFFSET * 5 + HEIGHT_PROGRESS * 4, WIDTH, VERTICAL_OFFSET * 5 + HEIGHT_PROGRESS * 5, defaultColor);
            canvas.save();
        }
    }

    private final Paint  getPaint(int color) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }


    public void setInfo(UserProgressInfo mInfo) {
        this.mInfo = mInfo;

    }

    public void startGame(final OnLineManager _listener){
        mOnlineListener = _listener;
        // Handler and runnable are created only on the first call; a later call just swaps the
        // listener and posts no new tick.
        if(mHandler==null || mRunnable==null){
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    //если осталось время и не 5 вопросов отвечено

                        if (mInfo.valueProgress > 0 && mInfo.listEndingAnswer.size() < 5) {

                            // One step every 500 ms: starting from 6, the sixth tick reaches 0 and
                            // the seventh, about 3.5 s in, takes the else branch.
                            mInfo.valueProgress--;
                            mHandler.postDelayed(this, 500);

                        }else{
                            // Timing out records a wrong answer with value 0, so its bar fills the
                            // whole row in the warning colour.
                            nextQuestion(false);
                            if(mOnlineListener!=null && mInfo.listEndingAnswer.size()<=5)
                                mOnlineListener.OnProgramiticalyNext();

                        }
                        // Redraws on every tick so the current bar shrinks visibly.
                        invalidate();



                }
            };

            mHandler.postDelayed(mRunnable, 500);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone, so the timer must not tick into the detached fragment.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDetachedFromWindow();
    }

    public void nextQuestion(boolean _status) {
        // Before startGame has run there is no timer, so answers are ignored.
        if(mHandler==null && mRunnable==null)
            return;

        if(mInfo.listEndingAnswer.size()<5) {
            // Dropping the pending tick makes the next question's countdown start a fresh 500 ms
            // after this answer.
            mHandler.removeCallbacks(mRunnable);
            ProgressModel bufer = new ProgressModel();
            bufer.status = _status;
            bufer.value = mInfo.valueProgress;
            mInfo.listEndingAnswer.add(bufer);
            mInfo.valueProgress=6;

            // Reports correctness, remaining value and the zero-based question index. The cast
            // assumes the hosting activity is a StartActivity.
            if(mGameFragment!=null){
                ((StartActivity)mGameFragment.getActivity()).sendMyResult(bufer.status, bufer.value, mInfo.listEndingAnswer.size()-1);
            }

            // After the fifth answer the timer stays stopped; otherwise it restarts for the next
            // question.
            if(mInfo.listEndingAnswer.size()==5) {
                mHandler.removeCallbacks(mRunnable);
            }
            else
                mHandler.postDelayed(mRunnable, 500);
        }else{
            mHandler.removeCallbacks(mRunnable);
        }

        invalidate();

    }

    /**
     * Called from the timer when a question times out, so the screen can advance without a tap.
     */
    public  interface  OnLineManager {
        public void OnProgramiticalyNext();
    }


}
