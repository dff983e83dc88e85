/*
 * Base Gson model for maps replies with the top-level status and error_message; MapsCallback
 * treats status OK in any letter case as success.
 */
package at.renrovia.autostrom.data.source.remote;

import at.renrovia.autostrom.domain.interfaces.MapsResponse;

import com.google.gson.annotations.SerializedName;
import com.melvitra.support.webservices.ApiModel;

public class MapsApiResponse extends ApiModel implements MapsResponse {

	@SerializedName("status")
	private String status;

	@SerializedName("error_message")
	private String errorMessage;

	public String status() {
		return status;
	}

	@Override
	public String errorMessage() {
		return errorMessage;
	}
}
