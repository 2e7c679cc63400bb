// Stand-in for the game's LootTable: rolls the data file data/<ns>/loot_table/<path>.json.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record LootTable(ResourceKey<LootTable> key) {
    /** Rolls every pool with this seed, each stack going into a random empty slot. */
    public void fill(Container container, LootParams params, long seed) {
        Identifier id = key.identifier();
        JsonObject table;
        try (InputStream in = LootTable.class.getResourceAsStream("/data/" + id.namespace() + "/loot_table/" + id.path() + ".json")) {
            if (in == null) {
                return;
            }
            table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RandomSource random = RandomSource.create(seed);
        List<Integer> emptySlots = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (container.getItem(slot).isEmpty()) {
                emptySlots.add(slot);
            }
        }
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            // Each entry stands in the list as often as its weight.
            List<JsonObject> weighted = new ArrayList<>();
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                // Weight alone counts here; the game also adds quality times luck and drops
                // entries whose conditions fail.
                for (int w = entry.getAsJsonObject().has("weight") ? entry.getAsJsonObject().get("weight").getAsInt() : 1; w > 0; w--) {
                    weighted.add(entry.getAsJsonObject());
                }
            }
            for (int roll = number(pool.getAsJsonObject().get("rolls"), random); roll > 0 && !emptySlots.isEmpty(); roll--) {
                JsonObject entry = weighted.get(random.nextInt(weighted.size()));
                int count = 1;
                // Only set_count is applied; other functions and the pool's bonus_rolls are
                // ignored.
                for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
                    if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) {
                        count = number(function.getAsJsonObject().get("count"), random);
                    }
                }
                ItemStack stack = new ItemStack(Items.byId(Identifier.tryParse(entry.get("name").getAsString())), count);
                // Each stack lands whole in one random empty slot; the game's fill shuffles stacks
                // and splits some over spare slots.
                container.setItem(emptySlots.remove(random.nextInt(emptySlots.size())), stack);
            }
        }
    }

    /** A number, or a {min, max} range rolled uniformly. */
    private static int number(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        int min = value.getAsJsonObject().get("min").getAsInt();
        return min + random.nextInt(value.getAsJsonObject().get("max").getAsInt() - min + 1);
    }
}
