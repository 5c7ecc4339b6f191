package xfkj.fitpro.utils;

/** Calories of a workout. */
public class MotionUtils {

    /** kcal burnt over distanceKm by the user's current weight; mode 1 walk, 2 run, else bike. */
    public static float calculationCalorie(double distanceKm, int sportType) {
        float index;
        if (sportType == 1) {
            index = SportCalculator.SPORT_INDEX_WALK;
        } else if (sportType == 2) {
            index = SportCalculator.SPORT_INDEX_RUN;
        } else {
            index = SportCalculator.SPORT_INDEX_BIKE;
        }
        return (float) (distanceKm * MySPUtils.getWeight() * index);
    }
}
