// Stand-in for Minecraft's block state: one block with one value for each of its properties.
// Its behaviour questions go to the block.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Its toString gives for example minecraft:oak_log[axis=y], without the Block{...} wrapper that
 * Minecraft's Block.toString puts around the id.
 */
public final class BlockState {
    /** Reads {"Name": "ns:id", "Properties": {"prop": "value"}}; an unknown block or value fails. */
    public static final Codec<BlockState> CODEC = BlockState::parse;

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    private static DataResult<BlockState> parse(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("Name")) {
            return DataResult.error(() -> "Not a block state: " + json);
        }
        JsonObject obj = json.getAsJsonObject();
        ResourceLocation id = ResourceLocation.parse(obj.get("Name").getAsString());
        Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(id);
        if (block.isEmpty()) {
            return DataResult.error(() -> "Unknown block " + id);
        }
        BlockState state = block.get().defaultBlockState();
        if (obj.has("Properties")) {
            for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("Properties").entrySet()) {
                Property<?> property = block.get().getStateDefinition().getProperty(e.getKey());
                String text = e.getValue().getAsString();
                if (property == null) {
                    return DataResult.error(() -> "Block " + id + " has no property " + e.getKey());
                }
                Optional<BlockState> next = with(state, property, text);
                if (next.isEmpty()) {
                    return DataResult.error(() -> "Bad value " + text + " for " + id + " " + e.getKey());
                }
                state = next.get();
            }
        }
        return DataResult.success(state);
    }

    /** This state with {@code property} set to the value written as {@code text}, if it has one. */
    public static <T extends Comparable<T>> Optional<BlockState> with(BlockState state, Property<T> property, String text) {
        return property.getValue(text).map(v -> state.setValue(property, v));
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, owner);
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        return definition.with(this, property, value);
    }

    public boolean isAir() {
        return owner.properties().isAir();
    }

    public boolean canBeReplaced() {
        return owner.properties().isReplaceable() || isAir() || !getFluidState().isEmpty() && owner.properties().isLiquid();
    }

    public boolean isRandomlyTicking() {
        return owner.properties().isRandomlyTicking();
    }

    public int getLightEmission() {
        return owner.properties().lightEmission(this);
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties().destroyTime();
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.getShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos).isFullBlock();
    }

    /** Whether the face is a full solid side that something can stand or hang on. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored here and only a full collision cube counts, unlike Minecraft, which
        // checks the support shape of that one side, so a bottom slab's underside counts as sturdy
        // there but not here.
        return getCollisionShape(level, pos).isFullBlock();
    }

    public boolean blocksMotion() {
        return owner.properties().hasCollision() && !isAir();
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public BlockState updateShape(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return owner.updateShape(this, direction, neighbour, level, pos, neighbourPos);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) {
        owner.entityInside(this, level, pos, entity);
    }

    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) {
        owner.onPlace(this, level, pos, old, moved);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) {
        owner.onRemove(this, level, pos, newState, moved);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void animateTick(Level level, BlockPos pos, RandomSource random) {
        owner.animateTick(this, level, pos, random);
    }

    /** The state a tool turns this into (stripping, tilling), or null. */
    public BlockState getToolModifiedState(UseOnContext context, ItemAbility ability, boolean simulate) {
        // This goes straight to the block, unlike NeoForge, which first posts a tool modification
        // event whose listeners can replace the result.
        return owner.getToolModifiedState(this, context, ability, simulate);
    }

    public TriState canSustainPlant(BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) {
        return owner.canSustainPlant(this, level, soilPosition, facing, plant);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(BuiltInRegistries.BLOCK.getKey(owner)));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(e.getKey().getName()).append('=').append(name(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
