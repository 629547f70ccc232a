/*
 * Application subclass that activates AppMetrica analytics with an API key when the process starts
 * and turns on automatic tracking of activity lifecycle events.
 */
package syvolio.com.namecompatibilitychecker;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class lovecalculator_namescompatibility extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY");
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);

    }
}
