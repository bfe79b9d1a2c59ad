/*
 * Registers ender water as a NeoForge fluid type, a source fluid and a flowing fluid. It also adds
 * a liquid block and a bucket item to FloraRegistry's BLOCKS and ITEMS registers. The source and
 * flowing fluids each get properties from props(), which links the type, both fluids, the block
 * and the bucket through their deferred holders. That way the circular references resolve only
 * once registration runs. register(bus) attaches only the fluid type and fluid registers; the
 * block and bucket go in with FloraRegistry's registers.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Ender water: a glowing water-like fluid, with its block and bucket. */
public final class FloraFluids {
    private FloraFluids() {}

    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "neweraflora");
    public static final DeferredRegister<net.minecraft.world.level.material.Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "neweraflora");

    // тушит огонь, не топит, не испаряется в нижнем мире
    public static final DeferredHolder<FluidType, FluidType> ENDER_WATER_TYPE = FLUID_TYPES.register("ender_water",
            () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("block.neweraflora.ender_water")
                    .canConvertToSource(true)
                    .supportsBoating(true)
                    .canExtinguish(true)
                    .canDrown(false)
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                    .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)) {
                // This override ignores level, position and stack and returns a constant false.
                @Override
                public boolean isVaporizedOnPlacement(net.minecraft.world.level.Level level, BlockPos pos,
                                                      FluidStack stack) {
                    return false;
                }
            });

    /**
     * This source fluid is the one that the liquid block and the bucket wrap.
     */
    public static final DeferredHolder<net.minecraft.world.level.material.Fluid, BaseFlowingFluid.Source>
            ENDER_WATER = FLUIDS.register("ender_water",
            () -> new BaseFlowingFluid.Source(props()));

    public static final DeferredHolder<net.minecraft.world.level.material.Fluid, BaseFlowingFluid.Flowing>
            FLOWING_ENDER_WATER = FLUIDS.register("flowing_ender_water",
            () -> new BaseFlowingFluid.Flowing(props()));

    /**
     * The block copies every vanilla water property, then gives all its states light level 5 and
     * drops no loot.
     */
    public static final DeferredHolder<net.minecraft.world.level.block.Block, LiquidBlock> ENDER_WATER_BLOCK =
            FloraRegistry.BLOCKS.register("ender_water", () -> new LiquidBlock(ENDER_WATER.get(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)
                            .lightLevel(s -> 5)
                            .noLootTable()));

    /**
     * The bucket stacks to one and leaves an empty bucket behind when it is used in crafting.
     */
    public static final DeferredHolder<net.minecraft.world.item.Item, BucketItem> ENDER_WATER_BUCKET =
            FloraRegistry.ITEMS.register("ender_water_bucket", () -> new BucketItem(ENDER_WATER.get(),
                    new net.minecraft.world.item.Item.Properties()
                            .craftRemainder(Items.BUCKET)
                            .stacksTo(1)));

    /**
     * The source and flowing fluids call this separately, so each gets its own properties object.
     * Flowing ender water searches 3 blocks for a slope and loses one level per block travelled.
     */
    private static BaseFlowingFluid.Properties props() {
        return new BaseFlowingFluid.Properties(ENDER_WATER_TYPE, ENDER_WATER, FLOWING_ENDER_WATER)
                .block(ENDER_WATER_BLOCK)
                .bucket(ENDER_WATER_BUCKET)
                .slopeFindDistance(3)
                .levelDecreasePerBlock(1);
    }

    /**
     * This must run on the mod event bus before registration events fire, or the holders above
     * never resolve.
     */
    public static void register(net.neoforged.bus.api.IEventBus bus) {
        FLUID_TYPES.register(bus);
        FLUIDS.register(bus);
    }
}
