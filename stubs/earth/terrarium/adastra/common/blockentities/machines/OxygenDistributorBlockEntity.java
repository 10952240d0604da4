// Stand-in for Ad Astra's OxygenDistributorBlockEntity.
package earth.terrarium.adastra.common.blockentities.machines;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class OxygenDistributorBlockEntity extends BlockEntity {
    private final Set<BlockPos> lastDistributedBlocks = new HashSet<>();

    public OxygenDistributorBlockEntity(BlockPos pos, Level level) { super(pos, level); }

    public void resetLastDistributedBlocks(Set<BlockPos> positions) {
        lastDistributedBlocks.clear();
        lastDistributedBlocks.addAll(positions);
    }

    public void clearOxygenBlocks() { lastDistributedBlocks.clear(); }

    @Override
    public void m_142466_(CompoundTag tag) {
        lastDistributedBlocks.clear();
        // Reads the stored Set as it is, where Minecraft's CompoundTag holds only NBT tags and
        // would need them converted.
        lastDistributedBlocks.addAll((Set<BlockPos>) tag.get("LastDistributedBlocks"));
    }
}
