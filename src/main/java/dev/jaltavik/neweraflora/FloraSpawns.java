package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Lets endermen also spawn on the mod's end turf.
 */
public final class FloraSpawns {
    private FloraSpawns() {}

    public static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(EntityType.ENDERMAN, FloraSpawns::endermanOnTurf,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }

    /** Spawn rule: on end turf, less likely the brighter the sky light. */
    static boolean endermanOnTurf(EntityType<EnderMan> type, ServerLevelAccessor level,
                                  MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (!level.getBlockState(pos.below()).is(FloraRegistry.END_TURF_TAG)) return false;
        // the brighter the sky light, the smaller the chance to spawn
        if (level.getBrightness(LightLayer.SKY, pos) > random.nextInt(32)) return false;
        return Monster.checkAnyLightMonsterSpawnRules(type, level, spawnType, pos, random);
    }
}
