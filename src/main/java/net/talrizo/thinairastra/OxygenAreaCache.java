/*
 * Records, for each level key and distributor position, the set of block positions that
 * distributor fills, and answers whether a position lies in any of those sets. The level's m_5776_
 * result picks one of two separate maps, so entries on one side are never seen by the other. put
 * stores a copy or drops the entry, remove drops one distributor, contains scans the areas in one
 * level, and the clear methods empty a whole side.
 */
package net.talrizo.thinairastra;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Thread-safe registry of the blocks each oxygen distributor is currently
 * flooding with oxygen, keyed by dimension and distributor position. Server and
 * client sides are kept in separate maps.
 */
public final class OxygenAreaCache {

    private static final Map<ResourceKey<Level>, Map<BlockPos, Set<BlockPos>>> SERVER = new ConcurrentHashMap<>();
    private static final Map<ResourceKey<Level>, Map<BlockPos, Set<BlockPos>>> CLIENT = new ConcurrentHashMap<>();

    private OxygenAreaCache() {}

    private static Map<ResourceKey<Level>, Map<BlockPos, Set<BlockPos>>> side(Level level) {
        return level.m_5776_() ? CLIENT : SERVER;
    }

    public static void put(Level level, BlockPos distributorPos, Set<BlockPos> area) {
        if (level == null) return;
        // An empty area counts as removal, so contains never scans empty sets.
        if (area.isEmpty()) {
            remove(level, distributorPos);
            return;
        }
        // Set.copyOf stores an immutable snapshot, so later edits to the caller's set never reach
        // the cache.
        side(level)
                .computeIfAbsent(level.m_46472_(), key -> new ConcurrentHashMap<>())
                .put(distributorPos.m_7949_(), Set.copyOf(area));
    }

    public static void remove(Level level, BlockPos distributorPos) {
        if (level == null) return;
        Map<BlockPos, Set<BlockPos>> byDistributor = side(level).get(level.m_46472_());
        if (byDistributor != null) {
            byDistributor.remove(distributorPos.m_7949_());
        }
    }

    public static boolean contains(Level level, BlockPos pos) {
        if (level == null) return false;
        Map<BlockPos, Set<BlockPos>> byDistributor = side(level).get(level.m_46472_());
        if (byDistributor == null) return false;
        // The cost grows with the number of distributors in the level, and the first area holding
        // pos ends the scan.
        for (Set<BlockPos> area : byDistributor.values()) {
            if (area.contains(pos)) {
                return true;
            }
        }
        return false;
    }

    public static void clearServer() {
        SERVER.clear();
    }

    public static void clearClient() {
        CLIENT.clear();
    }
}
