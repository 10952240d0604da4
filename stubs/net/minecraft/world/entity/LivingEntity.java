// Stand-in for Minecraft's LivingEntity: x, y, z at its feet.
package net.minecraft.world.entity;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class LivingEntity {
    /** Feet, legs, chest, head; null where empty. */
    public final Item[] armor = new Item[4];
    private final Level level;
    private final double x, y, z, eyeHeight;

    public LivingEntity(Level level, double x, double y, double z, double eyeHeight) {
        this.level = level;
        this.x = x; this.y = y; this.z = z;
        this.eyeHeight = eyeHeight;
    }

    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20188_() { return y + eyeHeight; }
    public double m_20189_() { return z; }
}
