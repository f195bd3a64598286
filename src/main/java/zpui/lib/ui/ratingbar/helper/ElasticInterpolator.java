package zpui.lib.ui.ratingbar.helper;

import android.view.animation.Interpolator;

/**
 * {@link Interpolator} que inicia con un re-bote el cual va disminuyendo a medida que el valor se aproxima al final.
 * <p>
 * El regreso negativo se puede tomar como un segundo pop de la animación.
 */
public class ElasticInterpolator implements Interpolator {

    /**
     * This is the length of one oscillation in t units. Smaller values give more bounces before
     * the curve settles.
     */
    private float period;

    /**
     * Crea un interpolador elastico con el factor de periodo dado.
     */
    public ElasticInterpolator(float period) {
        this.period = period;
    }

    /**
     * Computar el valor del interpolador elastico para un tiempo en dado para el intervalo [0, 1].
     * @param t progreso de tiempo en el intervalo [0, 1].
     *
     * @return valor de interpolacion.
     */
    @Override
    public float getInterpolation(float t) {
        // This is a decaying sine: 2^(-10t) damps the oscillation so the value settles at 1. At t
        // = 0 the value is 1 + sin(-PI/2) = 0, and at t = 1 it is close to 1.
        return (float) ((1 + (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period))));
    }

}
