// Stand-in for Bukkit's ChatColor: the colours the plugin uses and the '&'-code translation.
package org.bukkit;

public enum ChatColor {
    /**
     * Five colours only, unlike Bukkit's full set.
     */
    GREEN('a'), YELLOW('e'), WHITE('f'), GRAY('7'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "§" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        // Null input throws here; Bukkit's returns null.
        return input.replaceAll("(?i)§[0-9a-fk-orx]", "");
    }
}
