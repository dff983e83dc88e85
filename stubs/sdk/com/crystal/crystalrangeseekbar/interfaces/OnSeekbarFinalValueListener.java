// Stand-in for crystalrangeseekbar's OnSeekbarFinalValueListener: told the value once the thumb is let go or a start value is applied.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarFinalValueListener {
    void finalValue(Number value);
}
