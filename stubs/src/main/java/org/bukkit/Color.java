// Stand-in for Bukkit's Color.
package org.bukkit;

/**
 * No equals here, so colours match only by identity; Bukkit's Color compares RGB values.
 */
public final class Color {
    public static final Color GREEN = fromRGB(0, 0x80, 0);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }

    public int asRGB() {
        return rgb;
    }
}
