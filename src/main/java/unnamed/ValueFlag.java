package unnamed;

import geometry.Vector3;

class ValueFlag {
    final Vector3 value;
    final boolean flag;

    ValueFlag(final Vector3 value, final boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
