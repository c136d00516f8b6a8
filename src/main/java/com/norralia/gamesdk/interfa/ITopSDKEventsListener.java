/*
 * Callback receiving an event's request code and an Intent carrying its data.
 */
package com.norralia.gamesdk.interfa;

import android.content.Intent;

public interface ITopSDKEventsListener {
    public void onEventDispatch(int requestCode, Intent data);
}
