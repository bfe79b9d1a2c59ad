package dev.jaltavik.neweraflora;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dev.jaltavik.neweraflora.worldgen.FloraStructurePieceType;
import dev.jaltavik.neweraflora.worldgen.FloraStructureType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The mod's entry point, constructed by NeoForge. It joins the registers, the structure types and
 * piece types, the common config and the /neh commands.
 */
@Mod("neweraflora")
public class NewerafloraMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("neweraflora");

    public NewerafloraMod(IEventBus modBus, ModContainer container) {
        FloraRegistry.register(modBus);
        FloraStructureType.STRUCTURE_TYPES.register(modBus);
        FloraStructurePieceType.PIECE_TYPES.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, FloraConfig.SPEC);
        NeoForge.EVENT_BUS.register(new FloraFarmCommands());
    }
}
