/*
 * Turf for one realm. A hoe turns it into the supplied farmland, and chorus plants and flowers are
 * held up on turf states that ChorusSupport accepts. Bone meal is accepted whenever air is above,
 * and performBonemeal then makes 64 random-walk attempts from the block above. Each attempt places
 * the realm's grass or a plant of the matching climate from FloraRegistry's definitions on turf of
 * the same tag. NETHER selects the nether tag, grass and climate; every other realm, OVERWORLD
 * included, gets the end ones.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Turf of one realm: a hoe tills it into farmland when the block above is air, and bone meal
 * spreads the realm's grass and plants of its climate around it.
 */
public class FloraTurfBlock extends Block implements BonemealableBlock {

    private final Supplier<Block> farmland;
    private final FloraRealm realm;

    public FloraTurfBlock(BlockBehaviour.Properties properties, Supplier<Block> farmland, FloraRealm realm) {
        super(properties);
        this.farmland = farmland;
        this.realm = realm;
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Tool actions other than tilling go to Block's default handling.
        if (itemAbility == ItemAbilities.HOE_TILL) {
            BlockPos pos = context.getClickedPos();
            // tillable from any face but the bottom, and only with air above
            if (context.getClickedFace() != Direction.DOWN && context.getLevel().getBlockState(pos.above()).isAir()) {
                return farmland.get().defaultBlockState();
            }
            // Returning null refuses the till, so the hoe leaves the turf unchanged on a
            // bottom-face click or when something is above.
            return null;
        }
        return super.getToolModifiedState(state, context, itemAbility, simulate);
    }

    /** Chorus stands on the turf where {@link ChorusSupport#isChorusBase} holds. */
    @Override
    public TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) {
        // DEFAULT hands every other plant, and chorus on turf ChorusSupport rejects, to the normal
        // support rules.
        return (plant.is(Blocks.CHORUS_PLANT) || plant.is(Blocks.CHORUS_FLOWER)) && ChorusSupport.isChorusBase(state)
                ? TriState.TRUE : TriState.DEFAULT;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Once the target check has passed, bone meal always succeeds.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // 64 попытки случайного блуждания от блока над turf: ставим траву своего мира
        // или растения его климата, пока под ногами turf того же тега.
        TagKey<Block> tag = realm == FloraRealm.NETHER ? FloraRegistry.NETHER_TURF_TAG : FloraRegistry.END_TURF_TAG;
        // The grass block is looked up by registry id on every call.
        Block grass = BuiltInRegistries.BLOCK.get(FloraRegistry.id(realm == FloraRealm.NETHER ? "nether_grass" : "ender_grass"));
        PlantClimate climate = realm == FloraRealm.NETHER ? PlantClimate.NETHER : PlantClimate.END;

        List<Block> flora = new ArrayList<>();
        // The list is rebuilt on each use from every definition with the matching climate. If it
        // is empty, only grass is placed.
        for (PlantDefinition definition : FloraRegistry.definitions().values()) {
            if (definition.climate() == climate) {
                flora.add(BuiltInRegistries.BLOCK.get(FloraRegistry.id(definition.id())));
            }
        }

        BlockPos start = pos.above();
        for (int i = 0; i < 64; i++) {
            BlockPos p = start;
            boolean ok = true;
            // Walk length is i / 8: attempts 0 to 7 stay on the start block, 8 to 15 take one
            // step, and 56 to 63 take seven. The vertical term is -1, 0 or 1, nonzero only when
            // the last roll is 2; for example, 1 * 2 / 2 = 1 but 1 * 1 / 2 = 0.
            for (int j = 0; j < i / 8; j++) {
                p = p.offset(random.nextInt(3) - 1,
                        (random.nextInt(3) - 1) * random.nextInt(3) / 2,
                        random.nextInt(3) - 1);
                // A walk is abandoned once a step leaves same-tag turf underfoot or enters a block
                // with a full collision shape.
                if (!level.getBlockState(p.below()).is(tag) || level.getBlockState(p).isCollisionShapeFullBlock(level, p)) {
                    ok = false;
                    break;
                }
            }
            if (ok && level.getBlockState(p.below()).is(tag) && level.isEmptyBlock(p)) {
                // 40% шанс на растение своего климата — иначе трава
                Block pick = !flora.isEmpty() && random.nextInt(10) >= 6 ? flora.get(random.nextInt(flora.size())) : grass;
                BlockState plant = pick.defaultBlockState();
                // A spot where the chosen plant cannot survive is skipped, and that attempt places
                // nothing.
                if (plant.canSurvive(level, p)) {
                    if (pick instanceof DoublePlantBlock) {
                        // A double plant is placed only when the block above the spot is also
                        // empty; placeAt writes both halves.
                        if (level.isEmptyBlock(p.above())) {
                            DoublePlantBlock.placeAt(level, plant, p, Block.UPDATE_ALL);
                        }
                    } else {
                        level.setBlock(p, plant, Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

}
