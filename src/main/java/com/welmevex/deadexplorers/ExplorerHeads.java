package com.welmevex.deadexplorers;

/**
 * Head variants for human explorer bodies.
 */
public final class ExplorerHeads {
    /**
     * setHead and rollHead rely on this count; SKIN has one entry per head index.
     */
    public static final int COUNT = 24;

    /** Skin colour per head index. */
    public static final int[] SKIN = {
        0xD9C2AE, 0xBB9070, 0x70533F, 0xD2B096, 0xA67C5F, 0x5E483A,
        0xC9A285, 0x8E674E, 0xD2B096, 0xA67C5F, 0x5E483A, 0xC9A285,
        0x8E674E, 0xD9C2AE, 0xBB9070, 0x70533F, 0xC9A285, 0x8E674E,
        0xD9C2AE, 0xBB9070, 0x70533F, 0xD2B096, 0xA67C5F, 0x5E483A,
    };

    private ExplorerHeads() {}
}
