package com.calsalix.petshow.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price arithmetic in decimal, so that 0.57 * 10 is 5.7 and not 5.699999999999999.
 */
public class PriceUtils {

    /**
     * Rounded half up to two places: 19.9 / 39.9 is 0.5.
     */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * What the package saves against its original price: 39.9 and 19.9 give 20.
     */
    public static double calculateDiscount(double original, double today) {
        return BigDecimal.valueOf(original).subtract(BigDecimal.valueOf(today)).doubleValue();
    }
}
