/*
 * Derives BMI, body fat rate, a health index and exercise calories from the height, weight, gender
 * and age stored in preferences. The static block loads these once, and each calculation reloads
 * them through initBodyParms before use, so a profile change takes effect on the next call.
 * calculateHealthScore chains the steps: BMI feeds the fat rate, and both feed the health index.
 */
package xfkj.fitpro.utils;

import android.util.Log;

import xfkj.fitpro.R;

public class SportCalculator {

    private static final String TAG=SportCalculator.class.getSimpleName();

    /**
     * Multipliers applied to body weight to give calories per unit of distance for each sport.
     */
    public static final float SPORT_INDEX_RUN = 1.036f;
    public static final float SPORT_INDEX_WALK = 0.8214f;
    public static final float SPORT_INDEX_BIKE = 0.6142f;
    /**
     * Cached profile values shared by all methods and overwritten on every initBodyParms call.
     */
    private static float height;
    private static float weight;
    private static int sex;// 0 女性 1 男性
    private static int age;

    static {
        initBodyParms();
    }

    private static void initBodyParms() {
        height = MySPUtils.getHeight();
        weight = MySPUtils.getWeight();
        sex = MySPUtils.getGender();
        age = MySPUtils.getAge();

        Log.i(TAG,"height:"+height);
        Log.i(TAG,"weight:"+weight);
        Log.i(TAG,"sex:"+sex);
        Log.i(TAG,"age:"+age);
    }

    /**
     * BMI = 体重 / (身高的平方)
     */

    public static float calculateBMI() {
        initBodyParms();
        // Height is taken as centimetres and turned into metres; e.g. 70 kg at 175 cm gives 70 /
        // 1.75² ≈ 22.9.
        float f = (float) (weight / Math.pow(height / 100, 2));

        Log.i(TAG, "BMI指数:" + f);

        return NumberUtils.keepPrecision(f, 1);
    }

    /**
     * BMI 计算体脂  1.2 *  bmi + 0.23 * age - 5.4 - 10.8 * sex (sex 为0则为女性，为1则为男性)
     */

    public static float calculateFatRate(float bmi) {
        initBodyParms();
        float f = 0f;
        // Any sex value other than 0 takes the male branch, which subtracts 10.8 more; e.g. BMI
        // 22.9 at age 30, male: 27.48 + 6.9 − 5.4 − 10.8 = 18.18, kept as 18.2.
        if (sex == 0) {
            f = 1.2f * bmi + 0.23f * age - 5.4f;
        } else {
            f = 1.2f * bmi + 0.23f * age - 5.4f - 10.8f ;
        }

        Log.i(TAG, "体脂率:" + f);
        return NumberUtils.keepPrecision(f, 1);
    }

    /**
     * 计算健康指数
     */

    public static int calculateHealthIndex(float bmi,float bodyFatRate) {
        initBodyParms();
        int healthIndex = 0;
        // Each part peaks when its input equals the reference (BMI 24, fat 29% for women or 19%
        // for men) and falls linearly with relative distance, so BMI carries up to 35 points and
        // fat up to 65; e.g. a man at BMI 22.9 and fat 18.2 gets 33.4 + 62.3, truncated to 95.
        if (sex == 0) {  //女性

            float index1 = 35 * (1 - Math.abs((bmi - 24) / 24));
            Log.i(TAG, "healthIndex wman 1:" + index1);

            float index2 = 65 * (1 - Math.abs((bodyFatRate - 29) / 29));
            Log.i(TAG, "healthIndex wman 2:" + index2);
            // The int cast truncates toward zero, so fractional points are dropped before
            // clamping.
            healthIndex = (int) (index1 + index2);
            Log.i(TAG, "healthIndex wman 3:" + healthIndex);
        } else {
            float index1 = 35 * (1 - Math.abs((bmi - 24) / 24));
            Log.i(TAG, "healthIndex man 1:" + index1);
            float index2 = 65 * (1 - Math.abs((bodyFatRate - 19) / 19));
            Log.i(TAG, "healthIndex man 2:" + index2);

            healthIndex = (int) (index1 + index2);

            Log.i(TAG, "healthIndex man 3:" + healthIndex);
        }

        // At most 100; a negative sum is clamped to 0 below.
        healthIndex = Math.min(healthIndex, 100);

        Log.i(TAG, "健康指数:" + healthIndex);

        if (healthIndex < 0){
            healthIndex = 0;
        }
        return healthIndex;
    }

    /**
     * Bands are below 19, 19 to under 25, 25 to under 29, and 29 or more.
     */
    public static String getBMIDesp(float f) {
        initBodyParms();
        if (f < 19) {
            return  UIHelper.getString(R.string.light);
        } else if (f >= 19 && f < 25) {
            return  UIHelper.getString(R.string.health);
        } else if (f >= 25 && f < 29) {
            return  UIHelper.getString(R.string.more_weight);
        } else  {
            return  UIHelper.getString(R.string.fat);
        }

    }

    /**
     * 获取脂肪等级
     */
    public static String getFatRateDesp(float nTyZhiFangLv) {
        initBodyParms();
        // The female bands sit 10 points above the male ones: thin below 21 (male 11), then
        // 5-point steps up to 36 (male 26), and fat beyond.
        if (sex == 0)// 女
        {
            if (nTyZhiFangLv < 21) { return   UIHelper.getString(R.string.thin);}
            if (nTyZhiFangLv >= 21 && nTyZhiFangLv < 26) {
                return  UIHelper.getString(R.string.a_thin);
            }
            if (nTyZhiFangLv >= 26 && nTyZhiFangLv < 31) {
                return   UIHelper.getString(R.string.stantard);
            }
            if (nTyZhiFangLv >= 31 && nTyZhiFangLv < 36) {
                return   UIHelper.getString(R.string.a_fat);
            } else
                return  UIHelper.getString(R.string.fat);

        }
        else
        {
            if (nTyZhiFangLv < 11) { return  UIHelper.getString(R.string.thin);}
            if (nTyZhiFangLv >= 11 && nTyZhiFangLv < 16) {
                return   UIHelper.getString(R.string.a_thin);
            }
            if (nTyZhiFangLv >= 16 && nTyZhiFangLv < 21) {
                return  UIHelper.getString(R.string.stantard);
            }
            if (nTyZhiFangLv >= 21 && nTyZhiFangLv < 26) {
                return  UIHelper.getString(R.string.a_fat);
            } else
                return UIHelper.getString(R.string.fat);
        }

    }

    /**
     * Each step reloads the profile, so the three calculations read the same stored values unless
     * preferences change mid-chain.
     */
    public static int calculateHealthScore() {
        float bmi = calculateBMI();
        int score = calculateHealthIndex(bmi, calculateFatRate(bmi));
        Log.i(TAG, "健康得分:"+score);
        return score;
    }

    /**
     * Calories scale linearly with distance; e.g. 60 kg walking 3 units gives 60 × 0.8214 × 3 ≈
     * 147.9.
     */
    public static float getCalOfWalk(int distance){
        float f = calculateBaseCal(SPORT_INDEX_WALK);
        return distance * f;
    }

    public static float getCalOfRun(int distance){
        float f = calculateBaseCal(SPORT_INDEX_RUN);
        return distance * f;
    }

    public static float getCalOfBike(int distance){
        float f = calculateBaseCal(SPORT_INDEX_BIKE);
        return distance * f;
    }


    /**
     * Uses the profile's current weight.
     */
    public static float calculateBaseCal(float sportIndex){
        initBodyParms();
        return weight * sportIndex;
    }

}
