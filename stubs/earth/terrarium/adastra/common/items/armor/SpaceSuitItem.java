// Stand-in for Ad Astra's SpaceSuitItem: a piece of a suit set, with oxygen in its tank.
package earth.terrarium.adastra.common.items.armor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class SpaceSuitItem extends Item {
    private final String set;
    /**
     * Oxygen is a fixed field of the item here, whereas Ad Astra keeps each suit's oxygen in its
     * own item stack.
     */
    private final long oxygen;

    public SpaceSuitItem(String set, long oxygen) {
        this.set = set;
        this.oxygen = oxygen;
    }

    public static boolean hasFullSet(LivingEntity entity) { return wearsAll(entity, "space"); }
    public static boolean hasFullNetheriteSet(LivingEntity entity) { return wearsAll(entity, "netherite"); }
    public static boolean hasFullJetSuitSet(LivingEntity entity) { return wearsAll(entity, "jet"); }

    public static boolean hasOxygen(LivingEntity entity) {
        return entity.armor[2] instanceof SpaceSuitItem chest && chest.oxygen > 0;
    }

    private static boolean wearsAll(LivingEntity entity, String set) {
        for (Item piece : entity.armor) {
            if (!(piece instanceof SpaceSuitItem suit && suit.set.equals(set))) return false;
        }
        return true;
    }
}
