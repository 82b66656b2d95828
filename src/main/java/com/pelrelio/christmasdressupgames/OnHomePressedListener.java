/*
 * Four callbacks that each activity here answers by stopping the music service.
 */
package com.pelrelio.christmasdressupgames;

public interface OnHomePressedListener {
    public void onHomePressed();
    public void onHomeLongPressed();
    public void onSleepPressed();
    public void onSleepLongPressed();
}
