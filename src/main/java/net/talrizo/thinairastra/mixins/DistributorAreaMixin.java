package net.talrizo.thinairastra.mixins;

import earth.terrarium.adastra.common.blockentities.machines.OxygenDistributorBlockEntity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.talrizo.thinairastra.OxygenAreaCache;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into the paths that change which blocks an oxygen distributor is
 * flooding, so {@link OxygenAreaCache} stays in sync without recomputing the
 * area itself:
 *
 * <ul>
 * <li>{@code resetLastDistributedBlocks} - stores the new set of positions.</li>
 * <li>{@code clearOxygenBlocks} - removes the distributor's entry.</li>
 * <li>{@code load} - restores the entry from the loaded {@code lastDistributedBlocks}.</li>
 * </ul>
 */
@Mixin(value = OxygenDistributorBlockEntity.class, remap = false)
public abstract class DistributorAreaMixin {

    @Shadow
    @Final
    private Set<BlockPos> lastDistributedBlocks;

    /** Pushes the newly set area into {@link OxygenAreaCache}. */
    @Inject(method = "resetLastDistributedBlocks", at = @At("TAIL"))
    private void thinairastra$storeArea(Set<BlockPos> positions, CallbackInfo ci) {
        // Runs at TAIL, after the original method has applied the new set.
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.m_58904_();
        // A block entity with no level attached caches nothing; its entry appears only on a later
        // call once it has one.
        if (level == null) {
            return;
        }
        // put copies the set, and an empty set removes the entry instead.
        OxygenAreaCache.put(level, self.m_58899_(), positions);
    }

    /** Removes this distributor from {@link OxygenAreaCache} when its oxygen blocks are cleared. */
    @Inject(method = "clearOxygenBlocks", at = @At("TAIL"))
    private void thinairastra$clearArea(CallbackInfo ci) {
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.m_58904_();
        if (level == null) {
            return;
        }
        OxygenAreaCache.remove(level, self.m_58899_());
    }

    /** Repopulates {@link OxygenAreaCache} from the restored {@code lastDistributedBlocks} after loading. */
    @Inject(method = "load", at = @At("TAIL"), remap = true)
    private void thinairastra$loadArea(CompoundTag tag, CallbackInfo ci) {
        // load is a game method, so this injection sets remap = true, while the Ad Astra methods
        // keep the class-wide remap = false.
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.m_58904_();
        if (level == null) {
            return;
        }
        // At TAIL the field already holds the restored positions.
        OxygenAreaCache.put(level, self.m_58899_(), lastDistributedBlocks);
    }
}
