/*
 * Holds a status flag and an integer value that starts at 6.
 */
package ru.brivinor.auto.ui.game_online.model;

public class ProgressModel {

    public boolean status;

    public int value =6;
}
