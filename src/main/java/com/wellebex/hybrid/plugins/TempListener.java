/*
 * Streams temperature sensor readings to the page. setContext must run before start or stop, since
 * it fetches the SensorManager they use. start registers for the first temperature sensor found,
 * each reading is pushed to the page as a gotTemp call, and stop or onDestroy unregisters.
 */
package com.wellebex.hybrid.plugins;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.wellebex.hybrid.api.Hybrid;
import com.wellebex.hybrid.api.Plugin;
import com.wellebex.hybrid.api.PluginResult;

import java.util.List;

import org.json.JSONArray;

public class TempListener extends Plugin implements SensorEventListener {

    Sensor mSensor;
    private SensorManager sensorManager;
    
    @Override
    public void setContext(Hybrid context) {
    	super.setContext(context);
    	sensorManager = (SensorManager) context.getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        PluginResult.Status status = PluginResult.Status.OK;
        String result = "";

        // Any action other than start or stop does nothing, yet still gets OK with an empty
        // result.
        if (action.equals("start")) {
            start();
        } else {
            if (action.equals("stop")) {
                stop();
            }
        }

        return new PluginResult(status, result);
    }

    @Override
    public void onDestroy() {
        stop();
    }

    public void start() {
        // With no temperature sensor the list is empty and start registers nothing.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_TEMPERATURE);
     // If found, then register as listener
        if (sensors.size()>0) {
            mSensor = sensors.get(0);
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } 
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    	// values[0] holds the reading; 21.5 is sent as gotTemp(21.5);
    	float temp = event.values[0];
        sendJavascript("gotTemp(" + temp + ");");
    }
}
