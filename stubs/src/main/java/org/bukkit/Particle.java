// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle {
    DUST;

    public static class DustOptions {
        private final Color color;

        /**
         * The size is dropped; Bukkit's DustOptions keeps it.
         */
        public DustOptions(Color color, float size) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
