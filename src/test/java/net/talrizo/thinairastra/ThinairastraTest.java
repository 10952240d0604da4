/*
 * Checks, with Mixin weaving Ad Astra and Thin Air, that oxygen distributor areas are mirrored
 * into OxygenAreaCache and that Thin Air then spares entities breathing inside them. Mixin boots
 * once before any test. Every test ends by clearing the server and client caches, so entries never
 * carry from one test to the next. Distributor calls and direct put, remove and contains calls
 * feed and read the cache. The Forge event handlers and hasAdAstraOxygen are called directly, with
 * no event bus.
 */
package net.talrizo.thinairastra;

import static net.talrizo.thinairastra.OxygenAreaCache.*;
import static net.talrizo.thinairastra.OxygenOverrideHandler.*;
import static org.junit.jupiter.api.Assertions.*;

import earth.terrarium.adastra.common.blockentities.machines.OxygenDistributorBlockEntity;
import earth.terrarium.adastra.common.items.armor.SpaceSuitItem;
import fuzs.thinair.helper.AirQualityHelperImpl;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.*;

/** Mixin weaves Ad Astra and Thin Air as they load after boot: keep them out of fields. */
class ThinairastraTest {
    /**
     * The client and server moon share a dimension name and differ only by side, which the cache
     * must keep apart.
     */
    static final Level MOON = level("moon", false), CLIENT_MOON = level("moon", true), CLIENT_MARS = level("mars", true);
    /**
     * AT is the distributor's position and AIR the one block in its area.
     */
    static final BlockPos AT = new BlockPos(0, 64, 0), AIR = new BlockPos(1, 65, 0);

    static Level level(String name, boolean client) { return new Level(new ResourceKey<>("ad_astra:" + name), client); }

    @BeforeAll
    static void boot() throws Exception { launcher.MixinLauncher.boot("thinairastra.mixins.json"); }

    /**
     * The caches are static state shared by all tests, so both sides are emptied after each test.
     */
    @AfterEach
    void clear() { clearServer(); clearClient(); }

    @Test
    void distributorKeepsItsAreaCached() {
        OxygenDistributorBlockEntity distributor = new OxygenDistributorBlockEntity(AT, MOON);
        // A reset must put AIR into the cache under the distributor's level.
        distributor.resetLastDistributedBlocks(Set.of(AIR));
        assertTrue(contains(MOON, AIR));
        distributor.clearOxygenBlocks();
        assertFalse(contains(MOON, AIR));
        CompoundTag saved = new CompoundTag();
        saved.put("LastDistributedBlocks", Set.of(AIR));
        // Loading the saved set must restore the entry just as the reset did.
        distributor.m_142466_(saved);
        assertTrue(contains(MOON, AIR));
    }

    @Test
    void thinAirSparesEntitiesWhoseEyesAreInTheArea() {
        put(MOON, AT, Set.of(AIR));
        // Eyes at y 64 + 1.62 = 65.62 fall in block (1, 65, 0), which is AIR, so the player is
        // spared. Standing at y 65 puts them in (1, 66, 0), outside the area.
        assertFalse(new AirQualityHelperImpl().isSensitiveToAirQuality(new Player(MOON, 1, 64, 0, "survival")));
        assertTrue(new AirQualityHelperImpl().isSensitiveToAirQuality(new Player(MOON, 1, 65, 0, "survival")));
    }

    @Test
    void forgeEventsClearTheCache() {
        for (Level level : new Level[] {MOON, CLIENT_MOON, CLIENT_MARS}) put(level, AT, Set.of(AIR));
        // Unloading the server moon leaves client entries alone.
        onLevelUnload(new LevelEvent.Unload(MOON));
        assertTrue(contains(CLIENT_MOON, AIR));
        // Unloading one client level clears the entries of every client level, mars and moon
        // alike, while the server entry stays until the server stops.
        onLevelUnload(new LevelEvent.Unload(CLIENT_MARS));
        assertFalse(contains(CLIENT_MOON, AIR) || contains(CLIENT_MARS, AIR));
        assertTrue(contains(MOON, AIR));
        onServerStopped(new ServerStoppedEvent());
        assertFalse(contains(MOON, AIR));
    }

    @Test
    void playersAndSuitsThatBreathe() {
        // Creative and spectator players breathe with no suit, while a survival player with empty
        // armor does not.
        assertTrue(hasAdAstraOxygen(new Player(MOON, 0, 64, 0, "creative")));
        assertTrue(hasAdAstraOxygen(new Player(MOON, 0, 64, 0, "spectator")));
        assertFalse(hasAdAstraOxygen(new Player(MOON, 0, 64, 0, "survival")));
        for (String set : new String[] {"space", "netherite", "jet"}) assertTrue(hasAdAstraOxygen(suit(set, set, 9)));
        // A full jet set with an empty chest tank fails, and so does a jet set whose chest is a
        // space piece.
        assertFalse(hasAdAstraOxygen(suit("jet", "jet", 0)) || hasAdAstraOxygen(suit("jet", "space", 9)));
    }

    @Test
    void cacheKeepsSidesAndDimensionsApartAndStoresASnapshot() {
        Set<BlockPos> area = new HashSet<>(Set.of(AIR));
        put(MOON, AT, area);
        // Changing the set after put must not change the cache, so put stores a snapshot.
        area.add(AT);
        assertFalse(contains(MOON, AT) || contains(CLIENT_MOON, AIR) || contains(level("mars", false), AIR));
        // A null level is accepted by put and remove without throwing, and it never matches in
        // contains.
        put(null, AT, Set.of());
        remove(null, AT);
        assertFalse(contains(null, AIR));
        assertTrue(contains(MOON, AIR));
        // Putting an empty set for the same position drops that area's blocks.
        put(MOON, AT, Set.of());
        assertFalse(contains(MOON, AIR));
    }

    /** A survival player in a suit of one set but for the chest. */
    static Player suit(String set, String chestSet, long oxygen) {
        Player player = new Player(MOON, 0, 64, 0, "survival");
        // One shared piece with an empty tank fills all four slots, and only the chest, at index
        // 2, gets the given oxygen.
        Arrays.fill(player.armor, new SpaceSuitItem(set, 0));
        player.armor[2] = new SpaceSuitItem(chestSet, oxygen);
        return player;
    }
}
