/*
 * Runs one online quiz round. It loads five questions, shows them one at a time, and records this
 * player's answers through the player's StatusGameView. The opponent's results come from either a
 * Bot or room messages. onCreateView creates the sounds and the score worker, and onViewCreated
 * builds the progress info and then picks the bot or room branch. Once questions arrive,
 * initializeLevel(true) starts both status views and the bot. After that, each answer or
 * OnProgramiticalyNext call advances ActionOnlineGameWorker and redraws through
 * initializeLevel(false). The worker reads both players' answer lists from myInfo and enemyInfo to
 * settle the stake.
 */
package ru.brivinor.auto.ui.game_online;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.server.ThreadGetBotQuestions;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.base.fragments.BaseFragment;
import ru.brivinor.auto.ui.game_online.custom.Bot;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;
import ru.brivinor.auto.ui.views.TypefaceTextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Five-question online round, either against a Bot (argument "bot" true) or against the other
 * participant of mActivity.mRoom, whose answers arrive through onInputRequestMessage.
 */
public class OnlineGameFragment extends BaseFragment implements View.OnClickListener, StatusGameView.OnLineManager, BaseStartGameActivity.MessageListener {
    public static final String TAG = OnlineGameFragment.class.getSimpleName();
    public ArrayList<Question> onlineGameQuestions;
    @BindView(R.id.question_text_view)
    AutofitTextView questionTextView;


    @BindView(R.id.btnAnswer1_SOG)
    TypefaceTextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SOG)
    TypefaceTextView btnAnswer2;
    @BindView(R.id.btnAnswer3_SOG)
    TypefaceTextView btnAnswer3;
    @BindView(R.id.btnAnswer4_SOG)
    TypefaceTextView btnAnswer4;

    @BindView(R.id.tvEnemeyName_SOG)
    TextView tvEnemeyName;
    @BindView(R.id.tvMyName_SOG)
    TextView tvMyName;

    @BindView(R.id.imEnemyPhoto_SOG)
    ImageView imEnemyPhoto;
    @BindView(R.id.imMyPhoto_SOG)
    ImageView imMyPhoto;

    StartActivity mActivity;

    private MediaPlayer mpBtn;
    private MediaPlayer mpBtnError;

    public ActionOnlineGameWorker mOnlineGameWorker;
    private Bot mBot;
    private static final String ARG_BOT = "bot";
    private Question currentQuestion;

    public UserProgressInfo myInfo;
    public UserProgressInfo enemyInfo;

    @BindView(R.id.sgvMe_SOG)
    StatusGameView myStatus;
    @BindView(R.id.sgvEnemy_SOG)
    StatusGameView enemyStatus;
    /**
     * The host activity must be a StartActivity, or the cast fails. The game is marked as running
     * as soon as the fragment attaches, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((StartActivity)getActivity()).setRunGame(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.screen_online_game, container, false);
        mActivity = ((StartActivity) getActivity());
        // Both sound players are created with the view and released in onDestroyView, so playClick
        // works only between those two calls.
        mpBtn = MediaPlayer.create(mActivity, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(mActivity, R.raw.error);
        // The worker is bound to this view's score TextViews right away, which lets onResume call
        // updateScore.
        mOnlineGameWorker = new ActionOnlineGameWorker();
        mOnlineGameWorker.registerMenu(this, viewFragment);
        return viewFragment;
    }

    @Override
    public void onDestroyView() {
        mpBtn.release();
        mpBtnError.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initializeInfo must run before getBot, because the Bot is built with enemyInfo and would
        // otherwise receive null.
        initializeInfo();
        mBot = getBot();
        if (mBot!=null)
        {
            Random botRandomNum = new Random();
            tvMyName.setText(getUsername());
            // The bot opponent's name is the bot_name string followed by a random number from 0 to
            // 9999.
            tvEnemeyName.setText(mActivity.getString(R.string.bot_name) + " "+ Integer.toString(botRandomNum.nextInt(10000)));
            new ThreadGetBotQuestions(this).execute();
        }
        else {
            // Registering as the activity's message listener routes opponent results to
            // onInputRequestMessage; the bot branch gets its questions from ThreadGetBotQuestions
            // and skips this step.
            mActivity.initializeListener(this);
            myStatus.setFragmentGame(this);
            fillDataUsers();
            getQuestionsSubscribtion();
        }
    }

    private void getQuestionsSubscribtion() {
        showProgressDialog();
        Observable<ArrayList<Question>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<Question>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Question>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // All questions are parsed, then the first five indices in
                    // mActivity.startQuestions pick the round. That array needs at least five
                    // entries, each a valid index into the parsed list.
                    ArrayList<Question> list = JSONDataParser.getParseQuestions(getActivity());
                    ArrayList<Question> onlineGameList = new ArrayList<Question>();
                    int[] numberSelected = mActivity.startQuestions;
                    for (int i = 0; i < 5; i++) {
                        onlineGameList.add(list.get(numberSelected[i]));
                    }
                    subscriber.onNext(onlineGameList);
                    subscriber.onCompleted();
                }
            }
        });
        // The list reaches mOnGetQuestions through the base fragment's subscription helpers, which
        // also end the progress dialog path.
        createAndAddSubscription(
                bindOnNextAction(observable, mOnGetQuestions)
        );
    }

    /**
     * Takes the first Google account on the device and returns its name up to the first '@'. With
     * no such account it returns the i_am string.
     */
    public String getUsername() {
        AccountManager manager = AccountManager.get(mActivity);
        Account[] accounts = manager.getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();

        for (Account account : accounts) {
            possibleEmails.add(account.name);
        }

        if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
            String[] parts = possibleEmails.get(0).split("@");

            if(parts.length > 0 && parts[0] != null)
                return parts[0];
            else
                return mActivity.getString(R.string.i_am);
        }else
            return mActivity.getString(R.string.i_am);

    }

    private final Bot getBot()
    {
        // Only an explicit true under the "bot" argument yields a bot. A missing argument or false
        // means a room game, and onViewCreated chooses its branch from the null result.
        if (getArguments()!=null && getArguments().containsKey(ARG_BOT))
        {
            boolean bot = getArguments().getBoolean(ARG_BOT);
            if (bot) {
                return new Bot(enemyInfo);
            }
        }
        return null;
    }


    private void fillDataUsers() {
        for (Participant p : mActivity.mRoom.getParticipants()) {
            // This player's name and photo go to the "my" views and any other participant's to the
            // enemy views, whoever created the room. With several others, the last one listed stays.
            if (p.getPlayer() == null || !p.getPlayer().getPlayerId()
                    .equals(Games.Players.getCurrentPlayerId(mActivity.getApiClient()))) {
                tvEnemeyName.setText(p.getDisplayName());
                String photoLinkGPlus = p.getIconImageUrl();
                Picasso.with(mActivity).load(photoLinkGPlus).into(imEnemyPhoto);
            } else {
                tvMyName.setText(p.getDisplayName());
                String photoLinkGPlus = p.getIconImageUrl();
                Picasso.with(mActivity).load(photoLinkGPlus).into(imMyPhoto);
            }
        }
    }

    private void initializeInfo() {
        // Both sides start with an empty answer list and the same valueProgress, and these same
        // objects are handed to the two status views.
        myInfo = new UserProgressInfo();
        myInfo.listEndingAnswer = new ArrayList<>();
        myInfo.valueProgress = 6;

        enemyInfo = new UserProgressInfo();
        enemyInfo.listEndingAnswer = new ArrayList<>();
        enemyInfo.valueProgress = 6;

        myStatus.setInfo(myInfo);
        enemyStatus.setInfo(enemyInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The worker is null before onCreateView; after that, the panel is refreshed from stored
        // coins on each resume.
        if(mOnlineGameWorker!=null) {
            mOnlineGameWorker.updateScore();
        }
    }
    public void initializeLevel(boolean withStart) {
        if(onlineGameQuestions!=null && mOnlineGameWorker!=null) {
            if (withStart) {
                // In this file withStart is true only from mOnGetQuestions. The opponent's status
                // view starts with a null manager.
                myStatus.startGame(this);
                if (mBot!=null)
                {mBot.startBot(this);}
                enemyStatus.startGame(null);
            }
            if (!mOnlineGameWorker.isWait)
            {

                // The worker's position is one-based, so position 3 shows list index 2. While
                // isWait is set, the last question stays on screen.
                currentQuestion = onlineGameQuestions.get(mOnlineGameWorker.getWatchingPosition() - 1);

                questionTextView.setText(currentQuestion.getQuestion());

                // Button n shows entry n-1 of getRandomAnswers, which must hold at least four
                // entries.
                String[] randomAnswers = currentQuestion.getRandomAnswers();

                btnAnswer1.setText(randomAnswers[0]);
                btnAnswer2.setText(randomAnswers[1]);
                btnAnswer3.setText(randomAnswers[2]);
                btnAnswer4.setText(randomAnswers[3]);
            }

        }
    }


    @Override
    @OnClick({R.id.btnAnswer1_SOG, R.id.btnAnswer2_SOG, R.id.btnAnswer3_SOG, R.id.btnAnswer4_SOG})
    public void onClick(View v) {
        if(currentQuestion!=null) {
            // Buttons map to indices 0 to 3 in screen order, and clickedAnswerId compares that
            // index with getPosAnswer. The answer is recorded before the worker advances, so the
            // sound check still sees the previous isWait.
            switch (v.getId()) {
                case R.id.btnAnswer3_SOG:
                    clickedAnswerId(2);
                    break;
                case R.id.btnAnswer4_SOG:
                    clickedAnswerId(3);
                    break;
                case R.id.btnAnswer1_SOG:
                    clickedAnswerId(0);
                    break;
                case R.id.btnAnswer2_SOG:
                    clickedAnswerId(1);
                    break;
                default:
                    break;
            }
            mOnlineGameWorker.upWatchedCount(false);
            initializeLevel(false);
        }
    }

    private void clickedAnswerId(int answerId) {
        // A match counts as correct in myStatus and plays the right-answer sound; any other index
        // counts as wrong.
        if (currentQuestion.getPosAnswer() == answerId){
            myStatus.nextQuestion(true);
            playClick(true);
        }
        else {
            myStatus.nextQuestion(false);
            playClick(false);
        }
    }

    /**
     * Called by a status view through OnLineManager. It advances the round like an answer tap but
     * records no answer here.
     */
    @Override
    public void OnProgramiticalyNext() {
        mOnlineGameWorker.upWatchedCount(false);
        initializeLevel(false);
    }

    Action1<ArrayList<Question>> mOnGetQuestions = new Action1<ArrayList<Question>>() {
        @Override
        public void call(ArrayList<Question> questions) {
            dismissDialog();
            // A null result stores an empty list and starts no level.
            if (questions != null) {
                onlineGameQuestions = questions;
                initializeLevel(true);
            } else {
                onlineGameQuestions = new ArrayList<>();
            }
        }
    };


    @Override
    public void onInputRequestMessage(boolean status, int value, int pos) {
        // pos indexes the opponent's answer list: an existing slot is overwritten and any larger
        // pos appends one entry. With 2 entries, pos 1 overwrites and pos 4 becomes entry 2.
        if(pos < enemyInfo.listEndingAnswer.size())
        {
            enemyInfo.listEndingAnswer.get(pos).status = status;
            enemyInfo.listEndingAnswer.get(pos).value = value;
        }
        else
        {
            ProgressModel progressModel = new ProgressModel();
            progressModel.value = value;
            progressModel.status = status;
            enemyInfo.valueProgress = 6;
            enemyInfo.listEndingAnswer.add(progressModel);
        }
        // Every message received while the list holds five entries calls the worker without
        // advancing this player's counter. The stake is settled there only if this player is also
        // on the last question with five recorded answers.
        if(enemyInfo.listEndingAnswer.size()==5)
        {
            mOnlineGameWorker.upWatchedCount(true);
        }
    }

    private void playClick(boolean isExact) {
        // No sound plays once the worker is waiting after the last question.
        if (!mOnlineGameWorker.isWait) {
            // A player that is still sounding is paused and rewound, so a quick second answer
            // restarts its sound instead of overlapping it.
            if (mpBtn.isPlaying()) {
                mpBtn.pause();
                mpBtn.seekTo(0);
            }
            if (mpBtnError.isPlaying()) {
                mpBtnError.pause();
                mpBtnError.seekTo(0);
            }
            if (isExact) {
                mpBtn.start();
            } else {
                mpBtnError.start();
            }
        }
    }
}
