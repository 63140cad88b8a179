package ru.brivinor.auto.ui.game_online;

/**
 * State shared between the rate dialog and the online round.
 */
public class GlobalVariables {

    /**
     * Coins staked on the current online round, set by the rate dialog.
     */
    public static int selectedCoins;
}
