/*
 * Holds one vehicle's position and telemetry snapshot under detail: device and driver identifiers,
 * coordinates, speed, fuel, voltages, engine readings and status flags. Every value except
 * longitude and latitude is a string.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class QueryVehiclePositionBean extends BaseBean {
    /**
     * Static nested, so it can be created without a QueryVehiclePositionBean instance.
     */
    public static class DetailBean {

        public String imei;
        public String sim;
        public String vehicleId;
        public String driverName;
        public String driverMobile;
        /**
         * Doubles default to 0.0 when no value is set, and 0.0 is also a valid coordinate, so a
         * missing position reads the same as one on the equator or the prime meridian.
         */
        public double longitude;
        public double latitude;
        public String mileage;
        public String oil;
        public String posSpeed;
        public String fuelPressure;
        public String restFuels;
        public String posForward;
        public String sampleTime;
        public String gpsTime;
        public String batteryVoltage;
        public String lpno;
        public String raw;
        public String posMethod;

        public String accStatus;
        public String acceleratorValue;
        public String throttleValue;
        public String currentAlarmType;
        public String travelStatus;
        public String openDoor;

        public String offOil;
        public String averageFuel;
        public String vehicleEnvironmentTemperature;
        public String ignitionAdvance;
        public String airFlow;
        public String engineTroubleNum;
        public String coolantTemperature;
        public String outVoltage;
        public String inVoltage;
        public String engineSpeed;
        public String fuelCorrectedValue;
        public String sumFuels;
        public String sumMiles;
        public String sumWorktime;
        public String airManifoldPressure;
        public String airIntakeTemperature;
        public String engineLoad;
        public String deviceId;
        public String  vehicleStatus;
    }

    public DetailBean detail;

}
