/*
 * Declares the mod's entry class and its id, which the event subscriber annotation uses.
 */
package net.talrizo.thinairastra;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Thinairastra.MODID)
public class Thinairastra {
    public static final String MODID = "thinairastra";
    private static final Logger LOGGER = LogUtils.getLogger();
}
