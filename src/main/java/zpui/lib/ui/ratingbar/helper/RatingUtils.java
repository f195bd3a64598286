package zpui.lib.ui.ratingbar.helper;

import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import zpui.lib.ui.ratingbar.view.PartialView;

/**
 * Classe con metodos auxiliares utiles para la barra de rating.
 */
public class RatingUtils {

    private static DecimalFormat formatter;

    /**
     * Se determina {@code true} si el evento OnTouch fue un tap.
     *
     * @param downX coordenada x del evento down.
     * @param downY coordenada y del evento down.
     * @param event {@link MotionEvent} OnTouch
     *
     * @return {@code true} si el evento fue un tap, {@code false} en otro caso.
     */
    public static boolean isTap(float downX, float downY, MotionEvent event) {
        // A tap must end within 200 ms of the down event and move no more than 5 px on either
        // axis; both limits are inclusive.
        long elapsedTime = event.getEventTime() - event.getDownTime();
        if (elapsedTime > 200) {
            return false;
        }

        float translationX = Math.abs(downX - event.getX());
        float translationY = Math.abs(downY - event.getY());
        return !(translationX > 5) && !(translationY > 5);
    }

    /**
     * Determina el rating segun la posicion del {@link MotionEvent} OnTouch. La posicion del event se convierte a relativa respecto a la vista.
     *
     * @param view parcial vista del evento OnTouch.
     * @param stepSize distancia minima de rating.
     * @param touchPositionX posicion del event OnTouch.
     *
     * @return rating segun la posicion del evento.
     */
    public static float ratingFromTouch(PartialView view, float stepSize, float touchPositionX) {
        // The formatter rounds to two decimals with a '.' separator, so parseFloat works under any
        // device locale.
        DecimalFormat formatter = getFormatter();

        // Fraccion de la vista tocada, redondeada al step
        float localTouch = (touchPositionX - view.getLeft()) / view.getWidth();
        // Example: the touch lands 0.63 of the way across the view with stepSize 0.5, so 0.63 /
        // 0.5 = 1.26, which rounds to 1, giving 0.5.
        float decimalRating = stepSize * Math.round(Float.parseFloat(formatter.format(localTouch)) / stepSize);
        // The view tag must hold an Integer star index that starts at 1. Star 3 with decimalRating
        // 0.5 gives 3 - 0.5 = 2.5.
        float viewRating = (int) view.getTag() - (1 - decimalRating);
        return Float.parseFloat(formatter.format(viewRating));
    }

    /**
     * This is lazily created and shared with no synchronization, so it is meant for use on the UI
     * thread only.
     */
    static DecimalFormat getFormatter() {
        if (formatter == null) {
            final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            symbols.setDecimalSeparator('.');
            formatter = new DecimalFormat("#.##", symbols);
        }

        return formatter;
    }

    /**
     * Restringir valor en el numero de estrellas y la medida de un step.
     *
     * @param rating flotante a clampear.
     * @param numberOfStars maximo numero de estrellas.
     * @param stepSize distancia entre cada step de rating.
     *
     * @return rating coincidente con los parametros de entrada del metodo.
     */
    public static float clampToStep(float rating, int numberOfStars, float stepSize) {
        float minimumRating = 0f;

        // Out-of-range values are clamped to 0..numberOfStars first. Any value that is then not a
        // multiple of stepSize is replaced by stepSize itself, not rounded; for example, 2.3 with
        // step 0.5 becomes 0.5.
        if(rating < minimumRating)  rating = minimumRating;
        if(rating > numberOfStars) rating = numberOfStars;
        if(rating % stepSize != 0) rating = stepSize;

        return rating;
    }
}
