package ru.brivinor.auto.ui.game_online;

/**
 * Told when the player has picked a stake in the rate dialog.
 */
public interface RateListener {
    void onChoosed();
}
