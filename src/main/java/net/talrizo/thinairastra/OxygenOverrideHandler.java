package net.talrizo.thinairastra;

import earth.terrarium.adastra.common.items.armor.SpaceSuitItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Decides whether an entity counts as having breathable air under Ad Astra's
 * suit-aware system, and clears {@link OxygenAreaCache} when the server stops
 * or a client level unloads.
 */
@Mod.EventBusSubscriber(modid = Thinairastra.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OxygenOverrideHandler {

    private OxygenOverrideHandler() {}

    /** Checks the block at the entity's eye height against the distributor areas. */
    public static boolean isInDistributorOxygen(LivingEntity entity) {
        // A single block is tested, so part of the entity inside an area doesn't count unless that
        // block is.
        return OxygenAreaCache.contains(entity.m_9236_(),
                BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()));
    }

    /** A fully-worn Ad Astra suit set (any tier) that actually has air left in its tank. */
    public static boolean hasWorkingSuit(LivingEntity entity) {
        // Any of the three set kinds counts; the tank is only checked once a full set is worn.
        boolean fullSet = SpaceSuitItem.hasFullSet(entity)
                || SpaceSuitItem.hasFullNetheriteSet(entity)
                || SpaceSuitItem.hasFullJetSuitSet(entity);
        return fullSet && SpaceSuitItem.hasOxygen(entity);
    }

    /**
     * Whether an entity breathes Ad Astra's space air: it's a creative/spectator
     * player, standing inside a distributor's oxygen area, or wearing a full set
     * of space gear whose tank isn't empty.
     */
    public static boolean hasAdAstraOxygen(LivingEntity entity) {
        // Players passing either check breathe regardless of suit or distributor, and the cache
        // lookup is skipped.
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return true;
        }
        return isInDistributorOxygen(entity) || hasWorkingSuit(entity);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        OxygenAreaCache.clearServer();
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only client levels clear here, and this drops client entries for every dimension at
        // once. Server entries survive level unloads until the server stops.
        if (event.getLevel().m_5776_()) {
            OxygenAreaCache.clearClient();
        }
    }
}
