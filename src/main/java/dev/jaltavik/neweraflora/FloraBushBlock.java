/*
 * Wild berry or pepper bush whose soil depends on its realm. It ripens through ages 0 to 3 on
 * random ticks or bone meal. A right-click on a ripe bush hands out one or two of its produce and
 * sets it back to age 2.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A wild berry or pepper bush of its realm. It ripens over four ages, and a ripe bush gives its
 * produce on right-click and drops back an age.
 */
public class FloraBushBlock extends BushBlock implements BonemealableBlock {
    /**
     * Ages 0 to 3; only age 3 is ripe.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    /**
     * A 12 × 12 footprint, 13 sixteenths high.
     */
    private static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    private final FloraRealm realm;
    /**
     * A supplier, so the produce item is only looked up at harvest time.
     */
    private final Supplier<Item> produce;

    public FloraBushBlock(BlockBehaviour.Properties properties, FloraRealm realm, Supplier<Item> produce) {
        super(properties);
        this.realm = realm;
        this.produce = produce;
        // New bushes start at age 0.
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** Overworld soil; in the Nether and the End, the realm's turf and base stone. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return switch (realm) {
            // Overworld bushes keep BushBlock's own soil check.
            case OVERWORLD -> super.mayPlaceOn(state, level, pos);
            case NETHER -> state.is(FloraRegistry.NETHER_TURF_TAG) || state.is(Blocks.NETHERRACK);
            case END -> state.is(FloraRegistry.END_TURF_TAG) || state.is(Blocks.END_STONE);
        };
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(AGE);
        // One chance in five per random tick. Only overworld bushes also need raw brightness of at
        // least 9 in the block above; Nether and End bushes ripen in the dark.
        if (age < 3 && random.nextInt(5) == 0
                && (realm != FloraRealm.OVERWORLD || level.getRawBrightness(pos.above(), 0) >= 9)) {
            level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        if (state.getValue(AGE) < 3) {
            // Unripe bushes leave the click unhandled.
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // nextInt(2) gives 0 or 1, so the stack holds 1 or 2 items.
            ItemStack stack = new ItemStack(produce.get(), 1 + level.random.nextInt(2));
            // When the inventory cannot take the stack, it is dropped at the centre of the bush.
            if (!player.getInventory().add(stack)) {
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
            }
            // Back to age 2, so the bush is one growth step away from being ripe again.
            level.setBlock(pos, state.setValue(AGE, 2), Block.UPDATE_CLIENTS);
        }
        // Succeeds on both sides; the client changes nothing itself, because only the server hands
        // out the produce and sets the age.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // A ripe bush refuses bone meal.
        return state.getValue(AGE) < 3;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // One age per use, capped at 3; for example, age 2 becomes 3.
        level.setBlock(pos, state.setValue(AGE, Math.min(3, state.getValue(AGE) + 1)), Block.UPDATE_CLIENTS);
    }
}
