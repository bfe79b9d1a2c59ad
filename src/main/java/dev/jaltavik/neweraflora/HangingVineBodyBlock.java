/*
 * Middle segment of a vine that hangs downward. It keeps the GrowingPlantBodyBlock rules for
 * growth and survival, with the head from its supplier doing the growing. It adds one rule: leaves
 * directly above always hold it up. Particles and entity contact are forwarded to VineFx along
 * with its lava flag.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Body segment of a hanging vine; also survives directly under leaves. */
public class HangingVineBodyBlock extends GrowingPlantBodyBlock {

    /**
     * An 8-pixel-wide column that fills the full block height.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 16, 12);

    private final boolean lava;
    private final boolean particles;
    private final Supplier<Block> head;

    public HangingVineBodyBlock(BlockBehaviour.Properties properties, boolean lava, boolean particles,
            Supplier<Block> head) {
        // DOWN makes segments attach above and extend below.
        super(properties, Direction.DOWN, SHAPE, false);
        this.lava = lava;
        this.particles = particles;
        this.head = head;
    }

    @Override
    public MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Leaves directly above count as support even where the vanilla body check would fail.
        if (level.getBlockState(pos.above()).is(BlockTags.LEAVES)) {
            return true;
        }
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // The supplier must yield a GrowingPlantHeadBlock, or this cast throws.
        return (GrowingPlantHeadBlock) head.get();
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Drips only when particles is set; the head makes the same call with true instead of
        // false.
        if (particles) VineFx.drip(level, pos, random, lava, false);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Runs on every entity-inside callback and passes only the lava flag, level and entity.
        VineFx.touch(lava, level, entity);
    }
}
