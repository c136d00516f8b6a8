/*
 * Holds the SDK build label as a single constant string.
 */
package com.norralia.gamesdk;

final class SdkVersion {
	public static final String BUILD = "@BuildVersion@ @BuildNumber@ @BuildPatchNumber@";
}
