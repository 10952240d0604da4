// Stand-in for Minecraft's Player, in a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String gameMode;

    public Player(Level level, double x, double y, double z, String gameMode) {
        // Eye height is fixed at the standing 1.62, whereas Minecraft changes it with pose, such
        // as crouching or swimming.
        super(level, x, y, z, 1.62);
        this.gameMode = gameMode;
    }

    public boolean m_7500_() { return gameMode.equals("creative"); }
    public boolean m_5833_() { return gameMode.equals("spectator"); }
}
