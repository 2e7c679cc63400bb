// Stand-in for the game's Holder: a value with its id, in the tags whose data files list that id.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record Holder<T>(T value, Identifier id) {
    /** True when data/<ns>/tags/<registry path>/<name>.json lists this id in its values. */
    public boolean is(TagKey<T> tag) {
        String file = "/data/" + tag.location().namespace() + "/tags/" + tag.registry().identifier().path()
                + "/" + tag.location().path() + ".json";
        try (InputStream in = Holder.class.getResourceAsStream(file)) {
            if (in == null) {
                return false;
            }
            for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) {
                if (value.getAsString().equals(id.toString())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
