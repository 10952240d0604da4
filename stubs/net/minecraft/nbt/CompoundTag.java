// Stand-in for Minecraft's CompoundTag: saved values by name.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {}
