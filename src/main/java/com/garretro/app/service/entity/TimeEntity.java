/*
 * Plain holder of a countdown's three parts; the setters store any int as given, so no range such
 * as 0 to 59 is enforced.
 */
package com.garretro.app.service.entity;

/**
 * Hours, minutes and seconds of a countdown.
 */
public class TimeEntity extends BaseEntity {

	private int hour;
	private int min;
	private int second;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
