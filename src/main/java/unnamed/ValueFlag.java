/*
 * Pairs a Vector3d with a boolean flag so both travel as one value.
 */
package unnamed;

import org.jogamp.vecmath.Vector3d;

class ValueFlag {
    final Vector3d value;
    final boolean flag;

    ValueFlag(final Vector3d value, final boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
