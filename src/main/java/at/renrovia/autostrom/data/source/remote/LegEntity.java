/*
 * Gson model of one route leg with its addresses, steps, and raw JsonObjects for distance,
 * duration and both locations, which callers must read themselves.
 */
package at.renrovia.autostrom.data.source.remote;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

class LegEntity implements Serializable {
	@SerializedName("distance") private JsonObject distance;
	@SerializedName("duration") private JsonObject duration;
	@SerializedName("start_address") private String startAddress;
	@SerializedName("start_location") private JsonObject startLocation;
	@SerializedName("end_address") private String endAddress;
	@SerializedName("end_location") private JsonObject endLocation;
	/**
	 * Starts as an empty list, so a leg whose JSON lacks a steps key yields an empty list rather
	 * than null.
	 */
	@SerializedName("steps") private ArrayList<StepEntity> steps = new ArrayList<>();

	JsonObject distance() {
		return distance;
	}

	JsonObject duration() {
		return duration;
	}

	String endAddress() {
		return endAddress;
	}

	JsonObject endLocation() {
		return endLocation;
	}

	String startAddress() {
		return startAddress;
	}

	JsonObject startLocation() {
		return startLocation;
	}

	ArrayList<StepEntity> steps() {
		return steps;
	}
}
