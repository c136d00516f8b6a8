/*
 * Single no-argument callback an implementer receives to handle an exit event.
 */
package com.norralia.gamesdk.interfa;

public interface IExitEventsListener {
    public void onExitEventDispatch();
}
