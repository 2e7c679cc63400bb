// Stand-in for the game's rotation Axis.
package com.mojang.math;

public enum Axis {
    YP
}
