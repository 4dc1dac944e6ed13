/*
 * Callback that reports the seat a user picked, given as its row and column.
 */
package com.bradetro.tiketmodule.listener;

public interface SeatSelectedListener {
    void onSelectedSeat(int row, int column);
}
