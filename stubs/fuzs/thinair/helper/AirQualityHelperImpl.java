// Stand-in for Thin Air's AirQualityHelperImpl.
package fuzs.thinair.helper;

import net.minecraft.world.entity.LivingEntity;

public class AirQualityHelperImpl {

    /** Thin Air's own answer: every living entity is sensitive. */
    public boolean isSensitiveToAirQuality(LivingEntity livingEntity) {
        return true;
    }
}
