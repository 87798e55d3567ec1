package com.dalrerio.kinsfolk.dto.weather;

import java.io.Serializable;

/**
 * Weather answer: temperature, condition, wind direction and force, air index and quality.
 */
public class OWeatherInfo implements Serializable {
	private String tmp;
	private String cond;
	private String dir;
	private String wind;
	private String aqi;
	private String qlty;

	public String getTmp() {
		return tmp;
	}

	public void setTmp(String tmp) {
		this.tmp = tmp;
	}

	public String getCond() {
		return cond;
	}

	public void setCond(String cond) {
		this.cond = cond;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getAqi() {
		return aqi;
	}

	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	public String getQlty() {
		return qlty;
	}

	public void setQlty(String qlty) {
		this.qlty = qlty;
	}
}
