package com.dalrerio.kinsfolk.dto.weather;

import java.io.Serializable;

/**
 * Weather request for one city.
 */
public class WeatherSearchInfo implements Serializable {
	private String city;

	public WeatherSearchInfo(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
