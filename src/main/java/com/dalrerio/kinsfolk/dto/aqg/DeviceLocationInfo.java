package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * A device's current position: where it was, its coordinates and when it reported them.
 */
public class DeviceLocationInfo implements Serializable {
	private String imei;
	private String address;
	private double latitude;
	private double longitude;
	private String time;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
