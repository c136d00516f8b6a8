/*
 * Base for the layout models, holding the fixed height-to-width ratio they use to size their root
 * containers.
 */
package com.norralia.gamesdk.view;

public class ViewModel {
    /**
     * Multiplied by a computed root width to give its height, e.g. 500 px wide becomes 534 px
     * high.
     */
    protected final float scale = 1.0693878f;
    public ViewModel() {
    }

}
