package dev.pelmerix.mixin;

/** The orbs an experience orb entity stands for. */
public interface OrbCount {
    int everyday$count();
    void everyday$count(int count);
}
