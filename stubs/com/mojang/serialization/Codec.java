// Stand-in for the game's serialization Codec.
package com.mojang.serialization;

public interface Codec<A> {
}
