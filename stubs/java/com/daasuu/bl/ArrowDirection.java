/* Stand-in for the unserved BubbleLayout library: the sides an arrow can point to. */
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT_CENTER,
    RIGHT_CENTER
}
