/*
 * Eases animation progress along a damped cosine that starts at 0, overshoots 1 and settles there,
 * with decay set by amplitude and oscillation rate by frequency.
 */
package syrevex.github.io.ananas.editimage.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
       return  (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
