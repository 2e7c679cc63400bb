// Stand-in for the game's serialization MapCodec.
package com.mojang.serialization;

public interface MapCodec<A> {
}
