/*
 * Farmland of the Nether or the End that stands in for its realm's base block until it is covered
 * or trampled. Covering it with a full block schedules a tick one game tick later, which swaps it
 * for the base block if it is still covered. A living entity falling on it can also swap it back,
 * as with vanilla farmland.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Farmland of the Nether or the End, tilled from that realm's turf. Its realm's crops grow on it;
 * trampled or covered by a solid block it turns back into its base stone.
 */
public class FloraFarmlandBlock extends Block {
    /**
     * One sixteenth lower than a full block, like vanilla farmland.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    private final FloraRealm realm;
    /**
     * The block this farmland turns back into.
     */
    private final Supplier<Block> base;

    public FloraFarmlandBlock(BlockBehaviour.Properties properties, FloraRealm realm, Supplier<Block> base) {
        super(properties);
        this.realm = realm;
        this.base = base;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Survives unless the block above has a full-cube collision shape.
        return !level.getBlockState(pos.above()).isCollisionShapeFullBlock(level, pos.above());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Placed under a full block, it becomes the base block at once.
        return defaultBlockState().canSurvive(context.getLevel(), context.getClickedPos())
                ? defaultBlockState() : base.get().defaultBlockState();
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        // Only changes above count; the swap is deferred to a tick one game tick later instead of
        // happening inside the shape update.
        if (direction == Direction.UP && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        return state;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checked again at tick time, because the block above may have changed since the tick was
        // scheduled.
        if (!state.canSurvive(level, pos)) {
            turnToBase(level, pos);
        }
    }

    /** Trampled as vanilla farmland is: a living entity falling on it, more likely the farther it fell. */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Only on the server. The chance is fallDistance − 0.5: a fall of 1.0 gives 50 %, and a
        // fall of 1.5 or more always tramples. The size test passes for a player, since 0.6 × 0.6
        // × 1.8 = 0.648 > 0.512.
        if (!level.isClientSide && entity instanceof LivingEntity
                && level.random.nextFloat() < fallDistance - 0.5F
                && entity.getBbWidth() * entity.getBbWidth() * entity.getBbHeight() > 0.512F) {
            turnToBase(level, pos);
        }
        // The superclass still runs after a trample, so the usual fall damage applies.
        super.fallOn(level, state, pos, entity, fallDistance);
    }

    private void turnToBase(LevelAccessor level, BlockPos pos) {
        // UPDATE_ALL notifies neighbours as well as clients, so a crop standing on top re-checks
        // its soil.
        level.setBlock(pos, base.get().defaultBlockState(), Block.UPDATE_ALL);
    }
}
