// Stand-in for the game's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent BONE_BLOCK_BREAK = new SoundEvent("block.bone_block.break");
    public static final SoundEvent TNT_PRIMED = new SoundEvent("entity.tnt.primed");
}
