/*
 * Exercises the neh command tree and the farm catalog behind it. The info subcommand prints a
 * catalog entry or an error. The spawn debug subcommand needs both a player and operator level,
 * and then lays every blueprint on a grid with a labelled sign in front of each. Two further
 * checks walk every blueprint cell to confirm that block specs parse, container contents name real
 * items, and two-block plants have both halves. The run helper gathers every reply through the
 * source's message sink, so each test compares plain strings.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.jaltavik.neweraflora.gen.Bp;
import dev.jaltavik.neweraflora.gen.Catalog;
import dev.jaltavik.neweraflora.gen.Def;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

class FarmCommandsTest {
    /** Runs a typed line and returns what the command sent back. */
    private static List<String> run(ServerLevel level, ServerPlayer player, int permission, String line) {
        List<String> out = new ArrayList<>();
        // The permission level given here decides which subcommands are visible to the sender.
        CommandSourceStack source = new CommandSourceStack(m -> out.add(m.getString()), level, player, permission);
        // A leading slash is accepted here, so both the plain and the slash forms of a line reach
        // the same command tree.
        TestHost.server().commands().performPrefixedCommand(source, line);
        return out;
    }

    @Test
    void infoDescribesAFarmAndRefusesAMissingOne() {
        ServerLevel level = TestHost.server().level();
        // The description is multi-line text that is expected to arrive as one message per line,
        // so splitting it on newlines gives the expected list.
        assertEquals(List.of(Catalog.describe(Catalog.get(7)).split("\n")), run(level, null, 4, "neh info 7"));
        assertEquals(List.of("Структура #999 не существует"), run(level, null, 4, "neh info 999"));
        // Id 0 fails while the integer argument is being parsed, so the reply is the parser's
        // minimum-value error rather than the missing-structure message.
        assertTrue(run(level, null, 4, "neh info 0").get(0).contains("less than 1"));
        // With no player on the source, spawn debug is refused with the player-only message.
        assertEquals(List.of("Только игрок может выполнить эту команду"), run(level, null, 4, "neh spawn debug"));
    }

    @Test
    void spawnDebugLaysOutEveryFarmWithItsSign() throws CommandSyntaxException {
        ServerLevel level = new ServerLevel(-64, 384, 42L);
        // This fresh level has nothing placed yet but borrows the shared server level's
        // registries.
        level.setRegistryAccess(TestHost.server().level().registryAccess());
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);

        // A player who is not an operator does not see the command, and nothing is cleared or laid.
        assertTrue(run(level, player, 0, "/neh spawn debug").get(0).startsWith("Unknown or incomplete command"));
        // The block under the player's feet is still air, so the refused command changed nothing.
        assertTrue(level.getBlockState(new BlockPos(0, 63, 0)).isAir());

        List<String> out = run(level, player, 2, "/neh spawn debug");
        assertEquals(1, out.size());
        // 300 farms fill an 18 by 18 grid as 16 full rows of 18 plus 12 cells of the 17th row.
        assertTrue(out.get(0).startsWith("Сгенерировано 300 структур. Сетка 18x18"), out.get(0));

        // The grid as the command lays it out around the player's feet.
        int maxCell = 0;
        for (Def d : Catalog.all()) {
            maxCell = Math.max(maxCell, Math.max(Catalog.blueprint(d.id).w, Catalog.blueprint(d.id).d));
        }
        // Each grid cell is 6 blocks wider than the largest blueprint side but never narrower than
        // 20. With a largest side of 30, the step is 36 and the grid starts at -18*36/2 = -324,
        // centring it on 0.
        int step = Math.max(maxCell + 6, 20);
        int start = -18 * step / 2;
        boolean fenceJoined = false;
        int filled = 0;
        int mod = 0;
        for (Def d : Catalog.all()) {
            Bp bp = Catalog.blueprint(d.id);
            int i = d.id - 1;
            // Farm id n uses index n-1, in column i % 18 and row i / 18, and the blueprint is
            // centred in its cell. For example, id 20 gives index 19, which is column 1 and row 1.
            BlockPos origin = new BlockPos(start + i % 18 * step + (step - bp.w) / 2, 64,
                    start + i / 18 * step + (step - bp.d) / 2);
            // The sign stands one block north of the origin row, at the blueprint's middle column
            // and one block up.
            SignBlockEntity sign = assertInstanceOf(SignBlockEntity.class,
                    level.getBlockEntity(origin.offset(bp.w / 2, 1, -1)));
            assertEquals("#" + d.id, sign.getFrontText().getMessage(0, false).getString());
            // Only farm 37 has its full sign text and every cell checked; every other farm checks
            // only the #id line.
            if (d.id != 37) {
                continue;
            }
            // Names longer than 28 characters are cut to 27 plus an ellipsis, so the sign line
            // never exceeds 28 characters.
            String name = d.name.length() > 28 ? d.name.substring(0, 27) + "…" : d.name;
            assertEquals(name, sign.getFrontText().getMessage(1, false).getString());
            assertEquals(d.family.ru + " T" + d.tier, sign.getFrontText().getMessage(2, false).getString());
            assertEquals(d.shape.ru + " " + d.w + "x" + d.d, sign.getFrontText().getMessage(3, false).getString());
            for (Bp.Cell c : bp.cells()) {
                BlockPos p = origin.offset(c.x(), c.y(), c.z());
                BlockState placed = level.getBlockState(p);
                if (c.spec().startsWith("@mod:")) {
                    // No modded crops are tagged, so the cell is wheat aged by its percentage.
                    assertEquals(Blocks.WHEAT, placed.getBlock(), c.toString());
                    // The third colon-separated field is a percentage scaled onto wheat's age
                    // range 0 to 7 and rounded, so 50 gives round(3.5) = 4. The cast matches the
                    // long that Math.round returns.
                    assertEquals(Math.round(7 * Integer.parseInt(c.spec().split(":")[2]) / 100.0),
                            (long) placed.getValue(CropBlock.AGE), c.toString());
                    mod++;
                    continue;
                }
                BlockState expected = BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK, c.spec(), false).blockState();
                // Only the block is compared, because placement may change properties that depend
                // on neighbours, such as fence connections.
                assertEquals(expected.getBlock(), placed.getBlock(), c + " at " + p);
                if (placed.getBlock() instanceof FenceBlock) {
                    // Fence connections are not written in the specs, so one fence joined north or
                    // east shows that neighbour updates ran during placement.
                    fenceJoined |= placed.getValue(FenceBlock.NORTH) || placed.getValue(FenceBlock.EAST);
                }
                String contents = bp.contentsAt(c.x(), c.y(), c.z());
                if (contents != null) {
                    Container box = assertInstanceOf(Container.class, level.getBlockEntity(p));
                    // The part of the contents before the first colon must be the item path found
                    // in the container's first slot.
                    assertEquals(contents.substring(0, contents.indexOf(':')),
                            BuiltInRegistries.ITEM.getKey(box.getItem(0).getItem()).getPath());
                    filled++;
                }
            }
        }
        // All three counters prove that fences, filled containers and modded cells were actually
        // reached and not skipped.
        assertTrue(fenceJoined);
        assertTrue(filled > 0);
        assertTrue(mod > 0);
    }

    @Test
    void everyBlueprintSpecAndContentsResolves() {
        TestHost.server();
        List<String> failed = new ArrayList<>();
        for (Def d : Catalog.all()) {
            Bp bp = Catalog.blueprint(d.id);
            for (Bp.Cell c : bp.cells()) {
                String spec = c.spec();
                String contents = bp.contentsAt(c.x(), c.y(), c.z());
                // Everything after the last colon is dropped, and the rest is looked up in the
                // default namespace. Contents of carrot:16, for example, would be checked as
                // minecraft:carrot.
                if (contents != null && !BuiltInRegistries.ITEM.containsKey(
                        ResourceLocation.withDefaultNamespace(contents.substring(0, contents.lastIndexOf(':'))))) {
                    failed.add("CONTENTS " + contents);
                }
                // Modded specs are not vanilla block strings, so only their contents are checked.
                if (spec.startsWith("@mod:")) {
                    continue;
                }
                try {
                    BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK, spec, false);
                } catch (CommandSyntaxException e) {
                    failed.add(spec);
                }
            }
        }
        // Failures are deduplicated and sorted, so a bad spec repeated across farms is reported
        // once.
        assertEquals(List.of(), failed.stream().distinct().sorted().toList());
    }

    @Test
    void everyLowerHalfHasItsUpperHalfAbove() {
        List<String> cut = new ArrayList<>();
        for (Def d : Catalog.all()) {
            Bp bp = Catalog.blueprint(d.id);
            for (Bp.Cell c : bp.cells()) {
                String above = bp.get(c.x(), c.y() + 1, c.z());
                // A young pitcher crop (age 0 to 2) is one block.
                boolean two = c.spec().contains("half=lower") && !c.spec().matches("pitcher_crop\\[age=[0-2],.*");
                if (two && (above == null || !above.contains("half=upper"))) {
                    cut.add("#" + d.id + " " + c);
                }
            }
        }
        assertEquals(List.of(), cut);
    }
}
