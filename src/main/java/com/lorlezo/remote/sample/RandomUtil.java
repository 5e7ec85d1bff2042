/*
 * Gives random integers within an inclusive range for the sample data.
 */
package com.lorlezo.remote.sample;

import java.util.Random;

public abstract class RandomUtil {

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // nextInt(max - min + 1) gives 0..max-min, shifted by min; for example (0, 7) calls
        // nextInt(8) and returns 0 to 7, while max below min makes the bound zero or negative and
        // nextInt throws IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }

}
