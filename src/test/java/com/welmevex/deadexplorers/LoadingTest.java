/*
 * Checks that loading registers the mod's entries and tab contents, that every client layer bakes
 * inside its variant's bounds, and that the renderer submits the expected model, texture and tint
 * for each kind of body. The bus and renderer are built once in load and shared by all tests. draw
 * runs a full render and records every submission through a collector that also checks each
 * texture exists on the classpath. body makes an explorer at the centre of block 4, 64, 4 with a
 * chosen variant, head and hat.
 */
package com.welmevex.deadexplorers;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.welmevex.deadexplorers.client.ClientSetup;
import com.welmevex.deadexplorers.client.ExplorerLayers;
import com.welmevex.deadexplorers.client.ExplorerRenderer;
import com.welmevex.deadexplorers.client.HumanLayers;
import com.welmevex.deadexplorers.client.NoHatLayers;
import com.welmevex.deadexplorers.example.ExampleGame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loading, the client's layers and the renderer. */
class LoadingTest {
    /**
     * Static because the BeforeAll method fills it once for the whole class.
     */
    static IEventBus modBus;
    static ExplorerRenderer renderer;
    /**
     * Classpath prefix of the entity textures; the expected texture paths in the drawing tests are
     * built on it.
     */
    static final String TEXTURES = "/assets/deadexplorers/textures/entity/";

    @BeforeAll
    static void load() {
        modBus = ExampleGame.load(Path.of(""));
        renderer = ExampleGame.renderer(modBus);
    }

    @Test
    void registersUnderTheModIdAndFillsOnlyTheSpawnEggsTab() {
        // The five spawners must come back in this order, since the tab check below compares lists
        // in order.
        assertEquals(List.of("explorer_snowy", "explorer_desert", "explorer_savanna", "explorer_snowy_nohat", "explorer_savanna_nohat"),
                ModItems.SPAWNERS.stream().map(spawner -> spawner.getId().toString().replace("deadexplorers:", "")).toList());
        // All three holders share the id dead_explorer, each in its own registry, so one name
        // covers the entity type, the structure type and the piece type.
        for (var holder : List.of(ModEntities.EXPLORER, ModStructures.EXPLORER_TYPE, ModStructures.EXPLORER_PIECE)) {
            assertNotNull(holder.get());
            assertEquals("deadexplorers:dead_explorer", holder.getId().toString());
        }
        // The spawn eggs tab must hold exactly the spawner items in registration order, and the
        // tools tab nothing.
        assertEquals(ModItems.SPAWNERS.stream().map(DeferredItem::get).toList(), ExampleGame.tab(modBus, CreativeModeTabs.SPAWN_EGGS));
        assertEquals(List.of(), ExampleGame.tab(modBus, CreativeModeTabs.TOOLS_AND_UTILITIES));
    }

    @Test
    void everyLayerIsRegisteredBakesAndLiesInsideItsBounds() {
        var layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        var context = new EntityRendererProvider.Context(layers.definitions);
        // 18 is six layer groups times three variants.
        assertEquals(18, layers.definitions.size());
        for (int v = 0; v < 3; v++) {
            // Each group is an array indexed by variant, so group[v] is that group's layer for
            // variant v.
            for (ModelLayerLocation[] group : List.of(ClientSetup.LAYERS, ClientSetup.NOHAT_SKELETON, ClientSetup.NOHAT_BODY,
                    ClientSetup.BODY, ClientSetup.SKIN, ClientSetup.HEAD)) {
                assertInside(ExplorerBounds.BOUNDS[v], context.bakeLayer(group[v]));
            }
        }
    }

    /** The renderer negates model x and y, so a box's x and y lie in the negated bounds. */
    private static void assertInside(float[] b, ModelPart part) {
        for (CubeListBuilder.Cube c : part.cubes()) {
            // A box with x -4 and width 8 is drawn from -4 to 4 once negated, so its left edge -x
            // - width must not be below b[0] and its right edge -x must not exceed b[3].
            assertTrue(-c.x() - c.width() >= b[0] && -c.x() <= b[3]);
            assertTrue(-c.y() - c.height() >= b[1] && -c.y() <= b[4]);
            assertTrue(c.z() >= b[2] && c.z() + c.depth() <= b[5]);
        }
        // The recursion is needed because the layers put their boxes on child parts, one per body
        // part, and leave the root without cubes.
        part.children().values().forEach(child -> assertInside(b, child));
    }

    /** Draws the body as the game does; gives what the renderer submits: model, texture and tint. */
    private static List<List<Object>> draw(DeadExplorer body) {
        List<List<Object>> submitted = new ArrayList<>();
        ExplorerRenderer.State state = renderer.createRenderState();
        renderer.extractRenderState(body, state, 0);
        renderer.submit(state, new PoseStack(), new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S s, PoseStack pose, RenderType type, int light, int overlay,
                                        int tint, Object sprite, int outline) {
                // The texture's namespace and path are turned into a classpath resource path so it
                // can be checked to exist.
                String texture = "/assets/" + type.texture().namespace() + "/" + type.texture().path();
                assertNotNull(LoadingTest.class.getResource(texture), texture);
                // Each entry is the model root, the texture path and the tint, which is what the
                // drawing tests compare.
                submitted.add(List.of(model.root(), texture, tint));
            }

            @Override
            public <S> void submitModel(Model<? super S> model, S s, PoseStack pose, RenderType type, int light, int overlay,
                                        int outline) {
                // The overload without a tint forwards with -1, meaning untinted, so both
                // overloads are recorded the same way.
                submitModel(model, s, pose, type, light, overlay, -1, null, outline);
            }
        }, new CameraRenderState());
        return submitted;
    }

    private static DeadExplorer body(ServerLevel level, int variant, int head, boolean hat) {
        DeadExplorer body = ModEntities.EXPLORER.get().create(level, EntitySpawnReason.STRUCTURE);
        // 4.5 is the centre of block 4, and y 64 is the first air above the flat world's surface.
        body.snapTo(4.5, 64, 4.5, 0, 0);
        body.setVariant(variant);
        body.setHead(head);
        body.setHat(hat);
        return body;
    }

    @Test
    void skeletonWithHatIsDrawnWithHisVariantsHattedSkeleton() {
        // A hatted skeleton of the savanna variant gives exactly one submission: the full layer
        // with hat, the savanna texture and no tint.
        assertEquals(List.of(List.of(ExplorerLayers.create(2).bakeRoot(), TEXTURES + "explorer_savanna.png", -1)),
                draw(body(ExampleGame.world("minecraft:savanna", 0), 2, -1, true)));
    }

    @Test
    void humanWithoutHatIsDrawnWithTintedSkinClothesAndPaintedHead() {
        // A hatless human gives three submissions in this order: skin tinted with SKIN[5] made
        // opaque by OR-ing in 0xFF000000, then the hatless clothes, then head 05.
        assertEquals(List.of(List.of(HumanLayers.skin(0).bakeRoot(), TEXTURES + "human_skin.png", 0xFF000000 | ExplorerHeads.SKIN[5]),
                        List.of(NoHatLayers.bodyNoHat(0).bakeRoot(), TEXTURES + "explorer_snowy.png", -1),
                        List.of(HumanLayers.head(0).bakeRoot(), TEXTURES + "head/head_05.png", -1)),
                draw(body(ExampleGame.world("minecraft:snowy_plains", 0), 0, 5, false)));
    }

    @Test
    void bodyInTheDarkIsLitByTheOpenSkyBesideHim() {
        ServerLevel level = ExampleGame.world("minecraft:desert", 0);
        // Stone two blocks above the body's block shuts out the sky over him while the
        // neighbouring columns stay open.
        level.setBlock(new BlockPos(4, 66, 4), Blocks.STONE.defaultBlockState(), 3);
        DeadExplorer body = body(level, 1, -1, false);
        ExplorerRenderer.State state = renderer.createRenderState();
        renderer.extractRenderState(body, state, 0);
        // The body's own block gets no sky light, yet the render state carries sky light 15, so
        // the renderer takes its light from an open column beside him.
        assertEquals(0, level.getBrightness(net.minecraft.world.level.LightLayer.SKY, body.blockPosition()));
        assertEquals(15, LightCoordsUtil.sky(state.lightCoords));
    }
}
