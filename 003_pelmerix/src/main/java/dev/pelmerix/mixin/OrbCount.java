/*
 * An accessor for an experience orb's count, supplied by a mixin.
 */
package dev.pelmerix.mixin;

public interface OrbCount {
    int everyday$count();
    void everyday$count(int count);
}
