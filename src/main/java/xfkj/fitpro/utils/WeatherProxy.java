package xfkj.fitpro.utils;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;

/**
 * Hands today's stored weather to the watch.
 */
public class WeatherProxy {

    /**
     * Sends the stored weather (its numeric condition code in two bytes, then the temperature in the chosen
     * unit, 0 Celsius or 1 Fahrenheit) while the watch is connected; nothing when no weather for
     * today is stored.
     */
    public static void syncWeatherInfo() {
        WeatherResponse weather = DBHelper.getTodayWeather();
        if (weather == null || !SDKCmdMannager.isConnected()) {
            return;
        }
        int code = Integer.parseInt(weather.getCond_code());
        int tmp = MySPUtils.getTemptUnit() == 0 ? weather.getTmp() : UnitConvertUtils.sheshiConvertHuashi(weather.getTmp());
        byte[] info = {(byte) (code >> 8), (byte) code, (byte) tmp};
        Constant.mService.commandPoolWrite(SendData.getWeatherInfoValue(info), "sync weather");
    }
}
