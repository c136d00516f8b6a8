/*
 * Declares an empty placeholder class with no fields or methods.
 */
package com.norralia.gamesdk.util;

public class LoadView {
}
