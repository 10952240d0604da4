// Stand-in for Minecraft's ResourceKey, equal by name.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {}
