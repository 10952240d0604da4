// Stand-in for Forge starting the mod: Mixin weaves it, then a short game on a server level.
package launcher;

import earth.terrarium.adastra.common.blockentities.machines.OxygenDistributorBlockEntity;
import fuzs.thinair.helper.AirQualityHelperImpl;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.talrizo.thinairastra.*;

public class Example {
    public static void main(String[] args) throws Exception {
        MixinLauncher.boot("thinairastra.mixins.json");
        new Thinairastra();
        Level moon = new Level(new ResourceKey<>("ad_astra:moon"), false);
        new OxygenDistributorBlockEntity(new BlockPos(0, 64, 0), moon).resetLastDistributedBlocks(Set.of(new BlockPos(1, 65, 0)));
        AirQualityHelperImpl thinAir = new AirQualityHelperImpl();
        Player inside = new Player(moon, 1, 64, 0, "survival");
        System.out.println("Eyes in the area: " + thinAir.isSensitiveToAirQuality(inside));
        System.out.println("Outside: " + thinAir.isSensitiveToAirQuality(new Player(moon, 9, 64, 9, "survival")));
        // Forge would deliver this event through its event bus to subscribed handlers; here the
        // handler is called directly.
        OxygenOverrideHandler.onServerStopped(new ServerStoppedEvent());
        System.out.println("Server stopped, eyes in the area: " + thinAir.isSensitiveToAirQuality(inside));
    }
}
