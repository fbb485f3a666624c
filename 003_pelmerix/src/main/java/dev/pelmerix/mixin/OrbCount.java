package dev.pelmerix.mixin;

/** How many orbs an experience orb entity stands for, read and written by the XP bank when it takes one. */
public interface OrbCount {
    int everyday$count();
    void everyday$count(int count);
}
