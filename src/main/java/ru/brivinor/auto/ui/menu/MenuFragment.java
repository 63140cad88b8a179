/*
 * Runs the main menu screen: it inflates the layout, wires buttons to the offline game,
 * leaderboard, purchases, social coin dialogs and info, and shows a banner. onAttach stores the
 * host as StartActivity, onCreateView builds the billing manager once and an ActionMenuWorker for
 * the score labels, and onViewCreated binds ButterKnife and places the Yandex banner, which is
 * swapped for the Google banner if it fails to load. Lifecycle calls are forwarded to both ad
 * views, scores are re-read on every resume, and the billing manager is closed on destroy.
 */
package ru.brivinor.auto.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.games.Games;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.banners.GoogleAdView;
import ru.brivinor.auto.banners.YandexAdView;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;
import ru.brivinor.auto.ui.dialogs.DialogFBCoins;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_offline.GameActivity;

public class MenuFragment extends Fragment implements View.OnClickListener {
    public static final int VIEW_LAYOUT = R.layout.screen_menu;
    public static final String TAG = MenuFragment.class.getSimpleName();
    public StartActivity mActivity;
    public ActionMenuWorker menuWorker;
    /**
     * Created only when null, so a view rebuilt on the same fragment instance reuses the existing
     * manager; ActionMenuWorker and the payment dialog share it.
     */
    public BillingCoinsManager billingManager;

    @BindView(R.id.other_games_text_view) TextView mOtherGamesTextView;

    private final GoogleAdView googleAdView = new GoogleAdView();
    /**
     * Only the failure callback acts; the other events are ignored.
     */
    private final YandexAdView yandexAdView = new YandexAdView(new AdEventListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            // Falls back to the Google banner in the same container when the Yandex request fails.
            loadGoogleAd();
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }
    });

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        mActivity = (StartActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Главный экран меню
        View rootView = inflater.inflate(VIEW_LAYOUT, null, false);

        //Регистрация BillingManager
        if (billingManager == null) {
            billingManager = new BillingCoinsManager(mActivity, this);
        }

        // A new worker is made for every inflated view because it holds references to this view's
        // score labels.
        menuWorker = new ActionMenuWorker();
        menuWorker.registerMenu(this, rootView, billingManager);

        initializeUI(rootView);

        //Первый запуск приложения
        if(SharedPreferencesManager.isFirstRun(mActivity.getApplicationContext())){
            DialogEveryDayCoins.show(mActivity);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after initializeUI, so for views bound here the ButterKnife listeners
        // replace the ones set there; for example tviOSGames_SM ends up calling
        // tviOSGames_SMOnClick, not onClick.
        ButterKnife.bind(this, view);
        // getView() returns the root only once onCreateView has returned, which is why the banner
        // is placed here and not during inflation.
        initializeAdMob();
    }

    /**
     * Does nothing when getADSState is true, the same condition under which initializeUI hides the
     * banner-removal button.
     */
    private void initializeAdMob() {
        //Показываем баннер Yandex, при ошибке загрузки - баннер Google
        if (getView() != null && !SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).removeAllViews();
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).addView(yandexAdView.getView(getActivity()));
        }
    }

    /**
     * The view check keeps the fallback from running when the fragment currently has no view.
     */
    private void loadGoogleAd(){
        if(getView() != null) {
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).removeAllViews();
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).addView(googleAdView.getView(getActivity()));
        }
    }

    @Override
    public void onResume() {
        // Both ad views get every lifecycle call, whichever one is currently shown.
        yandexAdView.resume();
        googleAdView.resume();
        super.onResume();

        // Scores are read again on each resume so values saved to preferences while the menu was
        // hidden appear on return; the null check covers a resume before any view was created.
        if (menuWorker != null) {
            menuWorker.updateScore();
        }
    }

    @Override
    public void onDestroy() {
        yandexAdView.destroy();
        googleAdView.destroy();
        super.onDestroy();
        //Закрываем соеденение с магазином
        billingManager.OnDestroy();
    }

    @Override
    public void onPause() {
        yandexAdView.pause();
        googleAdView.pause();
        super.onPause();
    }

    /**
     * Sets fonts and click listeners; the banner-removal button is enabled and shown only while
     * ads are on, and otherwise disabled and taken out of layout with GONE.
     */
    private void initializeUI(View _viewFragment) {
        //Шрифт
        FontManager.initializeFont(_viewFragment.findViewById(R.id.btnStartGame_SM));
        FontManager.initializeFont(_viewFragment.findViewById(R.id.btnStartOnlineGame_SM));
        FontManager.initializeFont(_viewFragment.findViewById(R.id.tvBtnOffBanners_SM));

        _viewFragment.findViewById(R.id.btnStartGame_SM).setOnClickListener(this);

        _viewFragment.findViewById(R.id.btnStartOnlineGame_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.imBtnLeaderboard_SM).setOnClickListener(this);

        if (!SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setOnClickListener(this); //удаляем баннера из игры
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(true);
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.VISIBLE);
        } else {
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(false);
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.GONE);
        }

        _viewFragment.findViewById(R.id.tviOSGames_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.other_games_text_view).setOnClickListener(this);

        //Инфо
        _viewFragment.findViewById(R.id.imBtnInformation_SM).setOnClickListener(this);
    }

    @OnClick(R.id.tviOSGames_SM)
    public void tviOSGames_SMOnClick(View view) {
        showIntentBrowser("http://gamestudio.example");
    }

    @OnClick(R.id.imBtnVk_SM)
    public void imBtnVk_SMOnClick(View view) {
        new DialogVKCoins().show(mActivity, this);
    }

    @OnClick(R.id.imBtnFacebook_SM)
    public void imBtnFacebook_SMOnClick(View view) {
        new DialogFBCoins().show(mActivity, this);

    }

    /**
     * Receives clicks by two routes: ButterKnife sends imBtnBuyCoins_SM here, and initializeUI
     * registers this fragment for the start, online, leaderboard, banner-removal, other-games and
     * info views; ids not listed fall through with no action.
     */
    @OnClick(R.id.imBtnBuyCoins_SM)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnStartGame_SM:
                showOfflineGame();
                break;

            case R.id.btnStartOnlineGame_SM:
                // The online game button opens the host's rate dialog instead of a game screen.
                mActivity.showRateDialog();
                break;

            case R.id.imBtnLeaderboard_SM: //Рейтинг игроков

                AppStateManagerUtil.updateOnlineProgressAppState();

                // Any exception while building or starting the leaderboard intent shows a toast; a
                // null API client skips the action with no message.
                try {
                    if (mActivity.getApiClient() != null) {
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getApiClient(),
                                mActivity.getString(R.string.leaderboard_key)), 667);
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getString(R.string.no_connect_leaderboard),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvBtnOffBanners_SM:
                // Starts the ad-removal purchase through the shared billing manager.
                billingManager.removeAds();
                break;

            case R.id.imBtnBuyCoins_SM:
                new DialogPaymentCoins(mActivity, billingManager).show();
                break;

            case R.id.other_games_text_view: //ссылка на другие игры
                showIntentBrowser(getString(R.string.more_games_link));
                break;
            case R.id.imBtnInformation_SM:
                DialogEveryDayCoins.showInfo(mActivity);
                break;
        }
    }

    /**
     * Opens url through an ACTION_VIEW intent, raising the static flag in GlobalBannerConstatnts
     * just before leaving the screen.
     */
    private void showIntentBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        GlobalBannerConstatnts.isAfterShowTapJoy = true;

        startActivity(i);
    }

    private void showOfflineGame() {
        Intent i = new Intent(mActivity, GameActivity.class);
        // Started from the activity, so the result with REQUEST_CODE_GAME_RESULT goes to the
        // activity's onActivityResult, not this fragment's.
        mActivity.startActivityForResult(i, StartActivity.REQUEST_CODE_GAME_RESULT);
        // The slide animation has to follow the start call to apply to this transition.
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
