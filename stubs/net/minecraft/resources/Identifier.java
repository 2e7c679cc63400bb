// Stand-in for the game's Identifier: a namespace and a path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** Null unless the text is ns:path of lower-case id characters. */
    public static Identifier tryParse(String text) {
        if (!text.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            return null;
        }
        int colon = text.indexOf(':');
        return new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
