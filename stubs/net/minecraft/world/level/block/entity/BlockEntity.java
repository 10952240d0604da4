// Stand-in for Minecraft's BlockEntity; its level is null while not placed.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos pos;
    private final Level level;

    public BlockEntity(BlockPos pos, Level level) {
        this.pos = pos;
        this.level = level;
    }

    public Level m_58904_() { return level; }
    public BlockPos m_58899_() { return pos; }

    /** load */
    public void m_142466_(CompoundTag tag) {}
}
