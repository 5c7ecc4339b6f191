/*
 * Converts weight, height, distance and temperature between metric and imperial units, and formats
 * weight, height and distance labels according to the unit choices saved in preferences. The
 * values passed in are treated as metric, and the formatters convert only when the saved unit is
 * not the metric constant.
 */
package xfkj.fitpro.utils;

import xfkj.fitpro.R;

public class UnitConvertUtils {
	/**
	 * kg 转为 pound
	 */
	public static int kg2Pound(int weightKg)
	{
		// The cast truncates, e.g. 70 kg gives 154.3 and returns 154, and converting back gives
		// 69, so a round trip can lose a unit.
		return (int) (weightKg*2.2046226);

	}

	/**
	 * pound转为kg
	 */
	public static int pound2Kg(int weightPound)
	{
		return (int) (weightPound/2.2046226);

	}

	public static String getConvertWeight()
	{
		int weight=MySPUtils.getWeight();
		return getConvertWeight(weight);
	}

	public static String getConvertWeight(int weight) {
		int weightUnit=MySPUtils.getWeightUnit();
		String unitStr="";
		// Any unit other than the kg constant is shown in pounds after conversion.
		if(weightUnit== Constant.WEIGHT_UNIT_KG)
		{
			unitStr=UIHelper.getString(R.string._n_kg,weight);
		}else
		{
			weight = UnitConvertUtils.kg2Pound(weight);
			unitStr=UIHelper.getString(R.string._n_pound,weight);
		}
		return unitStr;

	}

	public static String getConvertHeight()
	{
		int height=MySPUtils.getHeight();
		return getConvertHeight(height);
	}

	public static String getConvertHeight(int height) {

		int heightUnit=MySPUtils.getHeightUnit();
		String unitStr="";
		if(heightUnit== Constant.HEIGHT_UNIT_CM)
		{
			unitStr=UIHelper.getString(R.string._n_cm, height);
		}else
		{
			height = metrictoIntch(height);
			unitStr=UIHelper.getString(R.string._n_inch, height);
		}
		return unitStr;
	}

	/**
	 * 根据公英制改变距离数值
	 */
	public static double getConvertDist(double dist) {

		int distUnit=MySPUtils.getDistanceUnit();
		// Any unit other than km is converted, e.g. 5 km gives 3.10685 mi.
		if(distUnit!= Constant.DISTANCE_UNIT_KM)
		{
			dist = km2Mi(dist);
		}
		return dist;
	}

	public static String getConvertMileUnite() {

		int distUnit=MySPUtils.getDistanceUnit();
		String unitStr="";
		if(distUnit== Constant.DISTANCE_UNIT_KM)
		{
			unitStr=UIHelper.getString(R.string.km);
		}else
		{
			unitStr=UIHelper.getString(R.string.mi);
		}
		return unitStr;
	}


	/**
	 * 摄氏度转华氏度
	 */
	public static int sheshiConvertHuashi(int dDegreeInCelius) {

		// E.g. 25 °C gives 32 + 45 = 77.
		return (int) NumberUtils.keepPrecision(32 + 1.8f * dDegreeInCelius,
				0);

	}

	/**
	 * 摄氏度转华氏度
	 */
	public static float sheshiConvertHuashiFloat(float dDegreeInCelius) {

		return NumberUtils.keepPrecision(32 + 1.8f * dDegreeInCelius,
				1);

	}

	/**
	 * 英寸转公制单位
	 */
	public static int intchtoMetric(double fInches) {
		// Inches go to feet, then metres, then centimetres, truncated; e.g. 70 in gives about
		// 177.8 and returns 177.
		return (int) ((fInches / 12.0 / 3.2808399) * 100);
	}

	/**
	 * km转mi
	 */
	public static double km2Mi(double disKms) {
		return disKms * 0.621370;
	}

	/**
	 * 公制单位转英寸
	 */
	public static int metrictoIntch(double fCm) {
		// Reverses that path, truncated; e.g. 175 cm gives 68.9 and returns 68.
		return (int) (((fCm / 100.0 * 3.2808399) * 12));

	}
}
