/*
 * Result of a charging call, read from a reply whose payload may be wrapped under
 * ChargingStopResult or ChargingStartResult. MobilityChargingCallback picks it out by type check.
 * With httpStatus 200, a hubjectStatus code of 0 gives success, and any other code gives an error
 * carrying that code and message. With another httpStatus and an oicpStatusCode present, that code
 * and description become the error.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ChargingResultItem;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ChargingResultEntity
extends MobilityApiResponse
implements ChargingResultItem, JsonDeserializer<ChargingResultEntity> {
    @SerializedName(value="HubjectStatus")
    private HubjectStatusEntity hubjectStatus;
    /**
     * An absent IsSuccess reads as false; MobilityChargingCallback decides success from the status
     * codes, not from this flag.
     */
    @SerializedName(value="IsSuccess")
    private boolean isSuccess;
    @SerializedName(value="OicpStatusCode")
    private OicpStatusCodeEntity oicpStatusCode;
    @SerializedName(value="SessionId")
    private String sessionId;

    public ChargingResultEntity() {
    }

    @Override
    public boolean isSuccess() {
        return this.isSuccess;
    }

    @Override
    public String sessionId() {
        return this.sessionId;
    }

    @Override
    public ChargingResultItem.OicpStatusCode oicpStatusCode() {
        return this.oicpStatusCode;
    }

    @Override
    public ChargingResultItem.HubjectStatus hubjectStatus() {
        return this.hubjectStatus;
    }

    public ChargingResultEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject;
        // ChargingStopResult is checked first, so an object carrying both wrappers is read from
        // that one; with neither, the element itself is parsed. Each parse uses a new Gson without
        // adapters, so it does not re-enter this method.
        if (json.isJsonObject() && (jsonObject = json.getAsJsonObject()).get("ChargingStopResult") != null) {
            return new Gson().fromJson(jsonObject.get("ChargingStopResult"), ChargingResultEntity.class);
        }
        if (json.isJsonObject() && (jsonObject = json.getAsJsonObject()).get("ChargingStartResult") != null) {
            return new Gson().fromJson(jsonObject.get("ChargingStartResult"), ChargingResultEntity.class);
        }
        return new Gson().fromJson(json, ChargingResultEntity.class);
    }

    public static class OicpStatusCodeEntity
    implements ChargingResultItem.OicpStatusCode {
        @SerializedName(value="AdditionalInfo")
        private String additionalInfo;
        /**
         * An absent Code gives 0, and code() boxes it, so it is never null.
         */
        @SerializedName(value="Code")
        private int code;
        @SerializedName(value="Description")
        private String description;

        public OicpStatusCodeEntity() {
        }

        @Override
        public String additionalInfo() {
            return this.additionalInfo;
        }

        @Override
        public Integer code() {
            return this.code;
        }

        @Override
        public String description() {
            return this.description;
        }
    }

    public static class HubjectStatusEntity
    implements ChargingResultItem.HubjectStatus {
        /**
         * An absent Code leaves 0, and MobilityChargingCallback treats a hubjectStatus code of 0
         * as success, so a status object with only a Message counts as a successful result.
         */
        @SerializedName(value="Code")
        private int code;
        @SerializedName(value="Message")
        private String message;

        public HubjectStatusEntity() {
        }

        @Override
        public Integer code() {
            return this.code;
        }

        @Override
        public String message() {
            return this.message;
        }
    }
}
