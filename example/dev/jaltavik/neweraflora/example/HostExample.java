/*
 * Boots the neweraflora mod once per process and keeps what it built in two cached Host records,
 * the second of which is used only with --client. The client record reuses the first one's bus,
 * container, level, player and commands, and adds the renderer and client-extension events. main
 * prints how many entries the mod has in each built-in registry, then reads standard input line by
 * line. On the server path it sends each line as a command from the player or the console. With
 * --client it renders the mod's config screen to a PNG and replays typed clicks on it.
 */
package dev.jaltavik.neweraflora.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import dev.jaltavik.neweraflora.EnderWaterEvents;
import dev.jaltavik.neweraflora.FloraClient;
import dev.jaltavik.neweraflora.FloraClientConfig;
import dev.jaltavik.neweraflora.NewerafloraMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part (NeoForge's and Minecraft's): boots the mod into the stand-in, then acts as a
 * server console ("/cmd" is typed by the player, "cmd" by the console itself), or with --client
 * opens the mod's config screen, writes it to config-screen.png and takes clicks typed as "x y".
 */
public final class HostExample {
    /** What the boot made; tests read it. */
    public record Host(IEventBus modBus, ModContainer container, ServerLevel level, ServerPlayer player,
            Commands commands, RegisterSpawnPlacementsEvent spawnPlacements, EntityRenderersEvent.RegisterRenderers renderers,
            RegisterClientExtensionsEvent clientExtensions) {
    }

    /**
     * Set by the first boot call and never replaced; every later call returns this same record or
     * the client one built from it.
     */
    private static Host server;
    /**
     * Built at most once, on the first call that asks for the client, and always after server
     * exists.
     */
    private static Host client;

    private HostExample() {
    }

    /** Boots once per process: the mod, its registries, tags, data and a level with a player. */
    public static synchronized Host boot(Path gameDir, boolean withClient) {
        // The full boot runs only here, under the method's lock, so concurrent first calls cannot
        // boot twice; the game directory is set before the mod is constructed.
        if (server == null) {
            Bootstrap.bootStrap();
            FMLPaths.GAMEDIR.set(gameDir);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer("neweraflora", modBus);
            new NewerafloraMod(modBus, container);
            // Registered only if EnderWaterEvents' annotation lists DEDICATED_SERVER among its
            // sides.
            subscribe(EnderWaterEvents.class, modBus, Dist.DEDICATED_SERVER);
            // One RegisterEvent per built-in registry, posted on the mod bus, so a handler for any
            // registry gets its turn.
            for (Registry<?> registry : BuiltInRegistries.all()) {
                modBus.post(new RegisterEvent(registry));
            }
            // post hands back the event itself, which is kept in the Host so tests can read the
            // spawn placements gathered by the handlers.
            RegisterSpawnPlacementsEvent spawns = modBus.post(new RegisterSpawnPlacementsEvent());
            // Tags are loaded after the registry events, so block and fluid tags can name entries
            // the mod just registered.
            TagLoader.load(BuiltInRegistries.BLOCK, "block");
            TagLoader.load(BuiltInRegistries.FLUID, "fluid");
            ServerLevel level = new ServerLevel(-64, 384, 0L);
            // Data-driven registries, such as configured features, become reachable through the
            // level's registryAccess; EndTreeSaplingBlock reads its tree configuration there.
            level.setRegistryAccess(RegistryDataLoader.load());
            // Both corners are inclusive, so this lays a 17 × 17 floor of 289 grass blocks at y
            // 63, with the player standing on it at y 64.
            for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8))) {
                level.setBlock(p, Blocks.GRASS_BLOCK.defaultBlockState(), 2);
            }
            ServerPlayer player = new ServerPlayer(level, "Steve");
            // The 0.5 offsets put the player in the centre of block column (0, 0).
            player.setPos(0.5D, 64.0D, 0.5D);
            level.addFreshEntity(player);
            server = new Host(modBus, container, level, player, new Commands(), spawns, null, null);
        }
        // If the first call already asks for the client, the server part above runs first in the
        // same call.
        if (withClient && client == null) {
            new FloraClientConfig(server.container());
            subscribe(FloraClient.class, server.modBus(), Dist.CLIENT);
            EntityRenderersEvent.RegisterRenderers renderers = server.modBus().post(new EntityRenderersEvent.RegisterRenderers());
            RegisterClientExtensionsEvent extensions = server.modBus().post(new RegisterClientExtensionsEvent());
            // After the setup event has been posted, runQueuedWork runs the work its handlers
            // queued.
            server.modBus().post(new FMLClientSetupEvent()).runQueuedWork();
            client = new Host(server.modBus(), server.container(), server.level(), server.player(), server.commands(),
                    server.spawnPlacements(), renderers, extensions);
        }
        // The server record carries null renderers and client extensions.
        return withClient ? client : server;
    }

    /** Registers an @EventBusSubscriber class on its bus, if it is for this side. */
    private static void subscribe(Class<?> type, IEventBus modBus, Dist side) {
        // Expects the class to carry @EventBusSubscriber.
        EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
        // value() lists the sides the class is meant for; a MOD bus subscriber goes to the mod
        // bus, anything else to NeoForge's game bus.
        if (List.of(subscriber.value()).contains(side)) {
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
    }

    public static void main(String[] args) throws IOException {
        // --client may appear anywhere among the arguments.
        boolean withClient = List.of(args).contains("--client");
        // An empty path makes the working directory the game directory.
        Host host = boot(Path.of(""), withClient);
        for (Registry<?> registry : BuiltInRegistries.all()) {
            // The count is printed for every registry, including registries where it is 0.
            long mine = registry.keySet().stream().filter(id -> id.getNamespace().equals("neweraflora")).count();
            System.out.println("Registered " + mine + " in " + registry.key().location());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        if (withClient) {
            runClient(host, in);
            return;
        }
        // The console source has no entity and permission level 4.
        CommandSourceStack console = new CommandSourceStack(m -> System.out.println(m.getString()), host.level(), null, 4);
        // Steve hosts the world with cheats on, so he is an operator, as in single player.
        CommandSourceStack player = new CommandSourceStack(m -> System.out.println("[Steve] " + m.getString()),
                host.level(), host.player(), 4);
        System.out.println("Server console: type /<command> as the player Steve, <command> as the console, stop to quit.");
        // The loop ends at end of input or at a line that is exactly "stop"; the check is made
        // before trimming, so " stop" is sent as a command.
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            if (!line.isBlank()) {
                // The slash test runs on the untrimmed line: "/time set day" goes to Steve, while
                // "  /time set day" goes to the console.
                host.commands().performPrefixedCommand(line.startsWith("/") ? player : console, line.trim());
            }
        }
    }

    private static void runClient(Host host, BufferedReader in) throws IOException {
        Minecraft mc = Minecraft.start(new File("").getAbsoluteFile(), 427, 300);
        // An anonymous subclass is needed because Screen's constructor is protected.
        Screen parent = new Screen(Component.literal("Mods")) {
        };
        mc.setScreen(parent);
        // Throws if the container has no IConfigScreenFactory extension.
        IConfigScreenFactory factory = host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        mc.setScreen(factory.createScreen(host.container(), parent));
        File png = new File("config-screen.png");
        ImageIO.write(mc.renderFrame(0, 0), "png", png);
        System.out.println("Config screen written to " + png.getAbsolutePath() + "; type clicks as \"x y\", quit to stop.");
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            // Lines that do not split into exactly two tokens are ignored; a token that is not a
            // number throws NumberFormatException and ends the program.
            String[] xy = line.trim().split("\\s+");
            if (xy.length == 2) {
                mc.click(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
                // The cast truncates, so a click at "120.7 45.2" renders with 120, 45; the PNG is
                // overwritten after every click.
                ImageIO.write(mc.renderFrame((int) Double.parseDouble(xy[0]), (int) Double.parseDouble(xy[1])), "png", png);
                System.out.println("Clicked; screen now: " + (mc.screen == parent ? "parent (Mods)" : mc.screen.getClass().getSimpleName()));
            }
        }
    }
}
