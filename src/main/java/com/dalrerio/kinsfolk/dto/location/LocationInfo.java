package com.dalrerio.kinsfolk.dto.location;

import java.io.Serializable;

/**
 * A location fix as the header and the weather use it: address, city and coordinates.
 */
public class LocationInfo implements Serializable {
	private String address;
	private String city;
	private String cityCode;
	private double latitude;
	private double longitude;

	public LocationInfo() {
	}

	public LocationInfo(String address, String city, String cityCode, double latitude, double longitude) {
		this.address = address;
		this.city = city;
		this.cityCode = cityCode;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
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
}
