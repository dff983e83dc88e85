// Stand-in for crystalrangeseekbar's OnSeekbarChangeListener: told each value the thumb passes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
