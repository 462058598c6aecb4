// Stand-in for the host client: amounts as short stack text (1.2K, 3.4M, 5.6B).
package net.runelite.client.util;

public class QuantityFormatter {
    private static final String[] SUFFIXES = {"", "K", "M", "B"};

    public static String quantityToRSDecimalStack(int quantity) {
        double amount = quantity;
        int suffix = 0;
        while (Math.abs(amount) >= 1000 && suffix < SUFFIXES.length - 1) {
            amount /= 1000;
            suffix++;
        }
        // Unlike RuneLite, which prints up to four digits unchanged, 1234 gives 1.2K here.
        return suffix == 0 ? String.valueOf(quantity) : String.format("%.1f%s", amount, SUFFIXES[suffix]);
    }
}
