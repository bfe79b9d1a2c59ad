// Stand-in for Minecraft's block state parser: reads "ns:id[prop=value,...]" against a block
// lookup; an unknown id, property or value is a syntax error.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Minecraft's class, this stub parses a plain string and never reads an NBT tag.
 */
public final class BlockStateParser {
    private BlockStateParser() {
    }

    /**
     * Unlike Minecraft's, this record lacks the parsed NBT tag.
     */
    public record BlockResult(BlockState blockState, Map<Property<?>, Comparable<?>> properties) {
    }

    /**
     * allowNbt is ignored, so no NBT tag is read, though Minecraft reads a trailing one when it is
     * true.
     */
    public static BlockResult parseForBlock(HolderLookup<Block> lookup, String input, boolean allowNbt)
            throws CommandSyntaxException {
        int bracket = input.indexOf('[');
        String idText = bracket < 0 ? input : input.substring(0, bracket);
        ResourceLocation id;
        try {
            id = ResourceLocation.parse(idText);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Invalid block id '" + idText + "'");
        }
        Optional<Holder<Block>> block = lookup.get(ResourceKey.create(Registries.BLOCK, id));
        if (block.isEmpty()) {
            throw new CommandSyntaxException("Unknown block type '" + id + "'");
        }
        BlockState state = block.get().value().defaultBlockState();
        Map<Property<?>, Comparable<?>> set = new LinkedHashMap<>();
        if (bracket >= 0) {
            if (!input.endsWith("]")) {
                throw new CommandSyntaxException("Expected closing ] for block state properties in '" + input + "'");
            }
            String body = input.substring(bracket + 1, input.length() - 1);
            for (String pair : body.isEmpty() ? new String[0] : body.split(",")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    throw new CommandSyntaxException("Expected value for property '" + pair + "' on block " + id);
                }
                String name = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                Property<?> property = state.getBlock().getStateDefinition().getProperty(name);
                if (property == null) {
                    throw new CommandSyntaxException("Block " + id + " does not have property '" + name + "'");
                }
                Optional<BlockState> next = BlockState.with(state, property, value);
                if (next.isEmpty()) {
                    throw new CommandSyntaxException("Block " + id + " does not accept '" + value + "' for " + name + " property");
                }
                state = next.get();
                // A repeated property just takes the later value, whereas Minecraft rejects the
                // repeat as a syntax error.
                set.put(property, state.getValue(property));
            }
        }
        return new BlockResult(state, set);
    }
}
