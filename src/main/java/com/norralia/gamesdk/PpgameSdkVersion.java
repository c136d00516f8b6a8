/*
 * Holds a single build label constant made of three @-delimited tokens.
 */
package com.norralia.gamesdk;

final class PpgameSdkVersion {
	public static final String BUILD = "@BuildVersion@ @BuildNumber@ @BuildPatchNumber@";
}
