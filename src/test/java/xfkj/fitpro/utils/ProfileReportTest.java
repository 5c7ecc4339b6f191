/*
 * Stores a profile through SaveKeyValues and checks that SportCalculator and UnitConvertUtils,
 * called without arguments, read it back: body figures for gender 0 and gender 1, then units
 * before and after imperial is set.
 */
package xfkj.fitpro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile as the profile screen stores it (SaveKeyValues), read back by the reports. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReportTest {

    /** Stores the profile as the profile screen does (HealthReportActivityTest's too). */
    public static void profile(int gender, int age, int height, int weight) {
        SaveKeyValues.putIntValues("gender", gender);
        SaveKeyValues.putIntValues("age", age);
        SaveKeyValues.putIntValues("height", height);
        SaveKeyValues.putIntValues("weight", weight);
    }

    @Test
    public void healthReportFollowsTheStoredProfile() {
        profile(0, 30, 170, 65);
        float bmi = SportCalculator.calculateBMI();
        // 65 / 1.7² = 22.49, expected exactly as 22.5, so the BMI comes back rounded to one
        // decimal.
        assertEquals(22.5f, bmi, 0);
        // Both fat rates fit 1.2·BMI + 0.23·age − 10.8·gender − 5.4: 27 + 6.9 − 5.4 = 28.5, and
        // 17.7 for gender 1.
        assertEquals(28.5f, SportCalculator.calculateFatRate(bmi), 0.001f);
        assertEquals(96, SportCalculator.calculateHealthScore());
        assertEquals("Healthy", SportCalculator.getBMIDesp(bmi));
        assertEquals("Standard", SportCalculator.getFatRateDesp(28.5f));

        profile(1, 30, 170, 65); // the same body, a man
        assertEquals(17.7f, SportCalculator.calculateFatRate(bmi), 0.001f);
        assertEquals(93, SportCalculator.calculateHealthScore());
        // The label is asked for 22, not the computed 17.7.
        assertEquals("Slightly fat", SportCalculator.getFatRateDesp(22f));
    }

    @Test
    public void unitsFollowTheMetricOrImperialSetting() {
        profile(1, 30, 170, 70);
        assertEquals("70 kg", UnitConvertUtils.getConvertWeight());
        assertEquals("170 cm", UnitConvertUtils.getConvertHeight());
        assertEquals(10.0, UnitConvertUtils.getConvertDist(10.0), 0);
        assertEquals("km", UnitConvertUtils.getConvertMileUnite());

        MySPUtils.setWeightUnit(2);
        MySPUtils.setHeightUnit(2);
        SaveKeyValues.putIntValues("distance_unit", 2);
        // 70 kg × 2.2046 = 154.3 and 170 cm / 2.54 = 66.9, so the expected 66 shows inches are
        // cut, not rounded.
        assertEquals("154 lb", UnitConvertUtils.getConvertWeight());
        assertEquals("66 in", UnitConvertUtils.getConvertHeight());
        assertEquals(6.2137, UnitConvertUtils.getConvertDist(10.0), 0.0001);
        assertEquals("mi", UnitConvertUtils.getConvertMileUnite());
    }
}
