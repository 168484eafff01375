package game;

import java.util.Random;

/**
 * Générateur de nombres aléatoires
 *
 */
public abstract class RandomSource {
	/**
	 * One unseeded generator shared by every caller, so its sequences change on each run.
	 */
	public static final Random RANDOM = new Random();
}
