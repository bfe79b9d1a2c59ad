/*
 * Crop with four ages instead of CropBlock's eight, standing on the farmland of its realm. It
 * grows on random ticks, with a light check only if needsLight is set. When the right-click
 * harvest option is on, a click on a ripe crop gives one of the produce, resets the block returned
 * by basePos to age 0 and calls afterHarvest. Multi-block crops can override basePos and
 * afterHarvest to keep the age in another block.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A crop of four ages on the farmland of its realm. When the config allows it, a ripe crop is
 * harvested by right-click: it gives its produce and starts again from age 0.
 */
public class FloraCropBlock extends CropBlock {
    /**
     * Replaces CropBlock's age property; ages run from 0 to 3.
     */
    public static final IntegerProperty AGE_3 = BlockStateProperties.AGE_3;
    /**
     * One shape per age, 3, 7, 11 and 15 sixteenths high, indexed by age.
     */
    private static final VoxelShape[] SHAPES = {
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D),
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D),
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 11.0D, 16.0D),
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D)};

    /**
     * A supplier, so the seed item is only looked up when CropBlock asks for it.
     */
    private final Supplier<? extends ItemLike> seed;
    private final boolean needsLight;
    private final FloraRealm realm;

    public FloraCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seed,
                          boolean needsLight, FloraRealm realm) {
        super(properties);
        this.seed = seed;
        this.needsLight = needsLight;
        this.realm = realm;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // super is not called, so the state holds AGE_3 alone and not CropBlock's own age
        // property.
        builder.add(AGE_3);
    }

    @Override
    protected IntegerProperty getAgeProperty() {
        // This and getMaxAge keep CropBlock's getAge and getStateForAge working with AGE_3 and its
        // range of 0 to 3.
        return AGE_3;
    }

    @Override
    public int getMaxAge() {
        return 3;
    }

    protected boolean needsLight() {
        return needsLight;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return seed.get();
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The age is always 0 to 3, so the index stays inside the four shapes.
        return SHAPES[getAge(state)];
    }

    /** Overworld crops stand on vanilla farmland, Nether and End crops on the farmland of their realm. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return switch (realm) {
            case OVERWORLD -> state.is(Blocks.FARMLAND);
            case NETHER -> state.is(FloraRegistry.NETHER_FARMLAND.get());
            case END -> state.is(FloraRegistry.ENDER_FARMLAND.get());
        };
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the block below is checked; light plays no part in survival.
        BlockPos below = pos.below();
        return mayPlaceOn(level.getBlockState(below), level, below);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Without needsLight a crop grows in any light; otherwise it needs raw brightness of at
        // least 9 at its own position.
        if (!needsLight() || level.getRawBrightness(pos, 0) >= 9) {
            int age = getAge(state);
            // One chance in six per random tick to move up one age.
            if (age < getMaxAge() && random.nextInt(6) == 0) {
                level.setBlock(pos, getStateForAge(age + 1), Block.UPDATE_CLIENTS);
            }
        }
    }

    /** The block that holds the crop's age: this one for a one-block crop. */
    protected BlockPos basePos(BlockState state, LevelReader level, BlockPos pos) {
        // Multi-block crops override this to point at the block that holds the age.
        return pos;
    }

    /** Runs after the base went back to age 0; a one-block crop has nothing more to do. */
    protected void afterHarvest(ServerLevel level, BlockPos base) {
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // With the option off, the click is left unhandled.
        if (!FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.get()) {
            return InteractionResult.PASS;
        }
        BlockPos base = basePos(state, level, pos);
        // Ripeness is read from the base block's state, not from the block that was clicked.
        if (getAge(level.getBlockState(base)) < getMaxAge()) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel server) {
            // The produce's id is the block's path minus its last five characters: a block
            // registered as <name>_crop gives the item neweraflora:<name>. The path is assumed to
            // end in "_crop".
            String path = BuiltInRegistries.BLOCK.getKey(this).getPath();
            Item produce = BuiltInRegistries.ITEM.get(FloraRegistry.id(path.substring(0, path.length() - "_crop".length())));
            ItemStack stack = new ItemStack(produce);
            if (!player.getInventory().add(stack)) {
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
            }
            // The base is reset before afterHarvest runs, so the hook sees the base already back
            // at age 0.
            level.setBlock(base, getStateForAge(0), Block.UPDATE_CLIENTS);
            afterHarvest(server, base);
        }
        // The client reports success without changing anything.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
