// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.utility;

import java.util.concurrent.ThreadLocalRandom;

public final class MathUtil {
    /** A random value from min to max. */
    public static double getRandomRange(double min, double max) {
        return min + ThreadLocalRandom.current().nextDouble() * (max - min);
    }

    /** The given percent of a value: 20 of 10 is 2. */
    public static double percentOfValue(double percent, double value) {
        return value * percent / 100;
    }
}
