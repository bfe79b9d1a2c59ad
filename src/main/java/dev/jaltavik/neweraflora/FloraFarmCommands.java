/*
 * Registers a /neh command tree on the command dispatcher: "spawn debug", which needs permission
 * level 2, and "info <id>", which any source may run. info looks a catalog entry up by number and
 * sends its description back line by line. spawn debug clears a square around the executing player
 * and lays a grass floor there. It then places every catalog blueprint in a grid, with a four-line
 * oak sign in front of each, sizing the grid from the largest blueprint and the catalog size.
 */
package dev.jaltavik.neweraflora;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.jaltavik.neweraflora.gen.Bp;
import dev.jaltavik.neweraflora.gen.BpPlacer;
import dev.jaltavik.neweraflora.gen.Catalog;
import dev.jaltavik.neweraflora.gen.Def;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** /neh spawn debug — расставляет все структуры каталога сеткой, у каждой табличка в 4 строки (#id и описание), для визуальной сверки. */
public final class FloraFarmCommands {

    /**
     * register is an instance method, so an instance of this class must be on the event bus that
     * fires RegisterCommandsEvent for /neh to exist.
     */
    @SubscribeEvent
    public void register(RegisterCommandsEvent event) {
        // The permission check sits on the "spawn" node only; the id argument rejects values below
        // 1 before info runs.
        event.getDispatcher().register(Commands.literal("neh")
                .then(Commands.literal("spawn").requires(source -> source.hasPermission(2)).then(Commands.literal("debug").executes(FloraFarmCommands::spawnDebug)))
                .then(Commands.literal("info").then(Commands.argument("id", IntegerArgumentType.integer(1)).executes(FloraFarmCommands::info))));
    }

    /** /neh info <id> — описание структуры из каталога. */
    private static int info(CommandContext<CommandSourceStack> ctx) {
        int id = IntegerArgumentType.getInteger(ctx, "id");
        var d = Catalog.get(id);
        // A null entry is reported as a missing structure and the command returns 0.
        if (d == null) { ctx.getSource().sendFailure(Component.literal("Структура #" + id + " не существует")); return 0; }
        // Each line of the description becomes its own chat message, and false keeps them from
        // being broadcast to other operators.
        for (String line : Catalog.describe(d).split("\n"))
            ctx.getSource().sendSuccess(() -> Component.literal(line), false);
        return 1;
    }

    private static int spawnDebug(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer player = src.getPlayer();
        // Console and command-block sources have no player to build around, so they get a failure
        // and 0.
        if (player == null) { src.sendFailure(Component.literal("Только игрок может выполнить эту команду")); return 0; }
        ServerLevel level = player.serverLevel();

        int playerY = player.blockPosition().getY();
        int maxY = level.getMaxBuildHeight();

        // адаптивная сетка: шаг по самой большой структуре
        List<Def> all = Catalog.all();
        int count = all.size();
        int maxCell = 0;
        // Only entries with a blueprint count toward the cell size; entries without one are
        // skipped here and again when placing.
        for (Def d : all) {
            Bp bp = Catalog.blueprint(d.id);
            if (bp != null) maxCell = Math.max(maxCell, Math.max(bp.w, bp.d));
        }
        // For example, a largest footprint of 17 gives a step of 23, while a largest of 9 gives
        // 15, which is raised to 20.
        int step = Math.max(maxCell + 6, 20);             // запас между соседями, не меньше 20
        // This is the side of the smallest square that holds every entry; 10 entries give
        // ceil(3.16) = 4, a 4x4 grid with 6 cells unused.
        int grid = (int) Math.ceil(Math.sqrt(count));
        int totalW = grid * step;
        // Half the square lies on each side of the player: a grid of 4 with step 23 gives totalW
        // 92, so the origin is 46 blocks back on X and Z.
        int originX = player.blockPosition().getX() - totalW / 2;
        int originZ = player.blockPosition().getZ() - totalW / 2;

        // столб воздуха от уровня ног до верха мира
        for (int x = originX - 4; x < originX + totalW + 4; x++) {
            for (int z = originZ - 4; z < originZ + totalW + 4; z++) {
                for (int y = playerY; y <= maxY; y++)
                    level.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        // трава по всей площадке
        for (int x = originX - 4; x < originX + totalW + 4; x++) {
            for (int z = originZ - 4; z < originZ + totalW + 4; z++) {
                // The floor goes one block below the player's feet, under the same area as the
                // cleared air.
                level.setBlock(new BlockPos(x, playerY - 1, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        int placed = 0;
        for (int i = 0; i < count; i++) {
            Def d = all.get(i);
            Bp bp = Catalog.blueprint(d.id);
            if (bp == null) continue;
            // Cells fill along X first; with grid 4, index 6 lands in column 2, row 1. A skipped
            // entry leaves its cell empty.
            int gx = i % grid, gz = i / grid;
            // This centres the blueprint in its cell: step 23 and width 11 give an offset of 6.
            int ox = originX + gx * step + (step - bp.w) / 2;
            int oz = originZ + gz * step + (step - bp.d) / 2;
            BlockPos origin = new BlockPos(ox, playerY, oz);
            BpPlacer.place(level, origin, bp, level.getRandom());

            // The sign stands at mid-width, one block up and one block toward -Z from the
            // blueprint origin, just outside its footprint.
            BlockPos signPos = origin.offset(bp.w / 2, 1, -1);
            level.setBlock(signPos, Blocks.OAK_SIGN.defaultBlockState(), Block.UPDATE_ALL);
            var be = level.getBlockEntity(signPos);
            // The text is written only if the block entity at that spot is a sign entity.
            if (be instanceof SignBlockEntity sign) {
                String line1 = "#" + d.id;
                String line2 = d.name;
                // This keeps the line at no more than 28 characters: 27 kept plus the ellipsis.
                if (line2.length() > 28) line2 = line2.substring(0, 27) + "…";
                String line3 = d.family.ru + " T" + d.tier;
                // The size on this line is the Def's own w x d, not the blueprint's.
                String line4 = d.shape.ru + " " + d.w + "x" + d.d;
                SignText text = new SignText()
                        .setMessage(0, Component.literal(line1))
                        .setMessage(1, Component.literal(line2))
                        .setMessage(2, Component.literal(line3))
                        .setMessage(3, Component.literal(line4));
                // true writes the front side; setChanged marks the entity so the text is saved.
                sign.setText(text, true);
                sign.setChanged();
            }
            placed++;
        }
        // The copy is effectively final, so the message lambda can capture it.
        int placedFinal = placed;
        src.sendSuccess(() -> Component.literal("Сгенерировано " + placedFinal + " структур. Сетка " + grid + "x" + grid
                + ", шаг " + step + ", область X:" + originX + ".." + (originX + totalW)
                + " Z:" + originZ + ".." + (originZ + totalW)), true);
        return placed;
    }
}
