// Stand-in for NeoForge's @Mod (its loader cannot be had here): marks the mod's main class.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
