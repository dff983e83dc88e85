/*
 * Read-only model of one charging connection inside a charging-details reply. Gson fills the
 * fields by reflection from the capitalised JSON keys, and the accessors only return them, boxing
 * the numeric ones. Dates, times and durations stay the strings the server sent, with no parsing
 * or format check here.
 */
package at.renrovia.mobilitydatasource.data;

import at.renrovia.mobilitydatasource.domain.ChargingDetailsBillItem;

import com.google.gson.annotations.SerializedName;

class ChargingDetailsBillEntity
implements ChargingDetailsBillItem {
    @SerializedName(value="BillCreatedDate")
    private String billCreatedDate;
    @SerializedName(value="BillNumber")
    private String billNumber;
    @SerializedName(value="ChargingStationName")
    private String chargingStationName;
    @SerializedName(value="City")
    private String city;
    @SerializedName(value="ConnectionDuration")
    private String connectionDuration;
    @SerializedName(value="ConnectionEnd")
    private String connectionEnd;
    @SerializedName(value="ConnectionStart")
    private String connectionStart;
    /**
     * Primitive, so a connection without ConsumedEnergy reads 0.0 rather than null, and
     * consumedEnergy() boxes it and never returns null.
     */
    @SerializedName(value="ConsumedEnergy")
    private double consumedEnergy;
    @SerializedName(value="Currency")
    private String currency;
    @SerializedName(value="EvseId")
    private String evseId;
    @SerializedName(value="RenroviaProductId")
    private String renroviaProductId;
    /**
     * An absent PostalCode or Quantity gives 0, so their Integer accessors never return null; a
     * value Gson cannot read as a number makes parsing of the whole reply fail.
     */
    @SerializedName(value="PostalCode")
    private int postalCode;
    @SerializedName(value="Quantity")
    private int quantity;
    @SerializedName(value="State")
    private String state;
    @SerializedName(value="Street")
    private String street;

    /**
     * Gson can build instances through this package-private no-argument constructor; nothing else
     * in the class sets the fields.
     */
    ChargingDetailsBillEntity() {
    }

    @Override
    public String billCreatedDate() {
        return this.billCreatedDate;
    }

    @Override
    public String billNumber() {
        return this.billNumber;
    }

    @Override
    public String chargingStationName() {
        return this.chargingStationName;
    }

    @Override
    public String city() {
        return this.city;
    }

    @Override
    public String connectionDuration() {
        return this.connectionDuration;
    }

    @Override
    public String connectionEnd() {
        return this.connectionEnd;
    }

    @Override
    public String connectionStart() {
        return this.connectionStart;
    }

    @Override
    public Double consumedEnergy() {
        return this.consumedEnergy;
    }

    @Override
    public String currency() {
        return this.currency;
    }

    @Override
    public String evseId() {
        return this.evseId;
    }

    @Override
    public String renroviaProductId() {
        return this.renroviaProductId;
    }

    @Override
    public Integer postalCode() {
        return this.postalCode;
    }

    @Override
    public Integer quantity() {
        return this.quantity;
    }

    @Override
    public String state() {
        return this.state;
    }

    @Override
    public String street() {
        return this.street;
    }
}
