/*
 * Runs the mod outside a live game so its registrations, client layers and world generation can be
 * checked. load builds a mod event bus, constructs the mod on it and posts the registry event.
 * renderer and tab post further events on that same bus, so they need load's result first. world
 * builds a one-chunk flat level whose top block is chosen by the biome's tags, and generate places
 * the explorer structure into it. main chains these steps, has a player right-click each body that
 * was placed, and prints the backpack and any primed TNT.
 */
package com.welmevex.deadexplorers.example;

import com.welmevex.deadexplorers.DeadExplorers;
import com.welmevex.deadexplorers.ExplorerStructure;
import com.welmevex.deadexplorers.ModEntities;
import com.welmevex.deadexplorers.ModItems;
import com.welmevex.deadexplorers.ModStructures;
import com.welmevex.deadexplorers.ModTags;
import com.welmevex.deadexplorers.client.ClientSetup;
import com.welmevex.deadexplorers.client.ExplorerRenderer;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Plays the game's part: loads the mod, generates a body in a flat world of the biome given (default
 * minecraft:desert) with the seed given (default 0), and opens it.
 */
public final class ExampleGame {

    /** Loads the mod as the loader does on a client, with its settings from gameDir/config. */
    public static IEventBus load(Path gameDir) {
        IEventBus modBus = BusBuilder.builder().build();
        // The ModContainer carries the mod id and the game directory, which is where the settings
        // file is looked for; the tests pass a temporary directory to load their own settings.
        new DeadExplorers(modBus, new ModContainer(DeadExplorers.MODID, gameDir));
        // ClientSetup is registered before any event goes out, so its handlers can answer the
        // layer and renderer events that renderer posts later.
        modBus.register(ClientSetup.class);
        // Entries such as ModEntities.EXPLORER and the spawner items are read through get() only
        // after this post; the tests call load first for that reason.
        modBus.post(new RegisterEvent());
        return modBus;
    }

    /** Makes the registered renderer over the registered layer definitions, which bakes every layer. */
    public static ExplorerRenderer renderer(IEventBus modBus) {
        // The layer definitions are collected first because the renderer factory bakes its parts
        // from a Context built over them.
        var layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        var renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // The factory is looked up by the explorer entity type; the cast holds only if the factory
        // registered for that type makes an ExplorerRenderer.
        return (ExplorerRenderer) renderers.renderers.get(ModEntities.EXPLORER.get())
                .create(new EntityRendererProvider.Context(layers.definitions));
    }

    /**
     * Posts a content event for one tab and returns what the mod's listeners added to it; an empty
     * list means the mod puts nothing in that tab.
     */
    public static List<?> tab(IEventBus modBus, ResourceKey<CreativeModeTab> tab) {
        return modBus.post(new BuildCreativeModeTabContentsEvent(tab)).items;
    }

    /** A flat world over chunk 0,0: stone under a top layer that fits the biome, surface at y 64. */
    public static ServerLevel world(String biomeId, long seed) {
        Holder<Biome> biome = new Holder<>(new Biome(), Identifier.tryParse(biomeId));
        ServerLevel level = new ServerLevel(biome, seed);
        // The snowy tag is checked before the desert tag, and a biome in neither, such as
        // minecraft:plains, gets grass.
        var top = biome.is(ModTags.SNOWY) ? Blocks.SNOW_BLOCK : biome.is(ModTags.DESERT) ? Blocks.SAND : Blocks.GRASS_BLOCK;
        // Fills x and z 0 to 15 and y 60 to 63, so y 63 is the top block and y 64 is the first
        // air, where bodies are expected to stand.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 60; y < 64; y++) {
                    level.setBlock(new BlockPos(x, y, z), (y == 63 ? top : Blocks.STONE).defaultBlockState(), 3);
                }
            }
        }
        return level;
    }

    /** Generates the structure for a chunk: the start, then each piece within the chunk's box. */
    public static List<StructurePiece> generate(ServerLevel level, ChunkPos chunk, long seed) {
        // orElseThrow makes generate fail with NoSuchElementException whenever the structure
        // returns no generation point for the chunk.
        Structure.GenerationStub stub = new ExplorerStructure(new Structure.StructureSettings())
                .findGenerationPoint(new Structure.GenerationContext(level, chunk)).orElseThrow();
        // The box passed to each piece spans the chunk's 16 by 16 columns and heights -64 to 319;
        // for chunk 0,0 that is x 0 to 15 and z 0 to 15.
        BoundingBox chunkBox = new BoundingBox(chunk.x() * 16, -64, chunk.z() * 16, chunk.x() * 16 + 15, 319, chunk.z() * 16 + 15);
        // The random is built from the same seed as the world, so a given biome and seed give the
        // same result on every run.
        RandomSource random = RandomSource.create(seed);
        List<StructurePiece> pieces = stub.pieces();
        // All pieces share one random in list order, so reordering them would change what each
        // draws.
        for (StructurePiece piece : pieces) {
            piece.postProcess(level, new StructureManager(), new ChunkGenerator(), random, chunkBox, chunk, stub.position());
        }
        return pieces;
    }

    public static void main(String[] args) {
        IEventBus modBus = load(Path.of(""));
        System.out.println("Registered items " + ModItems.SPAWNERS.stream().map(spawner -> spawner.getId()).toList());
        System.out.println("Registered entity type " + ModEntities.EXPLORER.getId() + ", structure type "
                + ModStructures.EXPLORER_TYPE.getId() + ", structure piece type " + ModStructures.EXPLORER_PIECE.getId());
        renderer(modBus);
        System.out.println("Baked every model layer of the renderer");
        System.out.println("Spawn eggs tab: " + tab(modBus, CreativeModeTabs.SPAWN_EGGS));
        System.out.println("Tools and utilities tab: " + tab(modBus, CreativeModeTabs.TOOLS_AND_UTILITIES));

        // The first argument is the biome id and the second the seed; a seed that is not a number
        // makes Long.parseLong throw NumberFormatException.
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 0;
        ServerLevel level = world(args.length > 0 ? args[0] : "minecraft:desert", seed);
        generate(level, new ChunkPos(0, 0), seed);
        // The loop runs over a copy because opening a trapped body can add primed TNT to
        // level.entities while it is being walked.
        for (Entity body : List.copyOf(level.entities)) {
            // A survival player beside the body right-clicks it.
            Player player = new Player(level);
            player.snapTo(body.getX() + 1, body.getY(), body.getZ(), 0, 0);
            body.interact(player, InteractionHand.MAIN_HAND, body.position());
            // The opened menu is read back from the player, who holds the provider and menu that
            // interact set.
            System.out.println("Opened " + player.menuProvider.getDisplayName().getString() + ":");
            // The backpack has 27 slots, and empty ones are not printed.
            for (int slot = 0; slot < 27; slot++) {
                if (!player.containerMenu.getContainer().getItem(slot).isEmpty()) {
                    System.out.println("  " + player.containerMenu.getContainer().getItem(slot));
                }
            }
        }
        // TNT is listed only after every body has been opened, since opening is what primes it.
        level.entities.stream().filter(PrimedTnt.class::isInstance)
                .forEach(tnt -> System.out.println("TNT primed at " + tnt.blockPosition() + ", fuse " + ((PrimedTnt) tnt).getFuse()));
    }

    private ExampleGame() {}
}
