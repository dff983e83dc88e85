/*
 * Converts between AddressItem domain objects and the AddressModel that is sent over the wire.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.AddressItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class AddressMapper implements Mapper<AddressItem, AddressModel> {

	@Override
	public AddressModel transform(AddressItem input) {
		// Only the six address fields are copied, not id or type, and a null input throws a
		// NullPointerException.
		AddressModel target = new AddressModel();
		target.setStreet(input.getStreet());
		target.setNumber(input.getNumber());
		target.setCity(input.getCity());
		target.setZip(input.getZip());
		target.setCountryId(input.getCountryId());
		target.setLocation(input.getLocation());
		return target;
	}

	@Override
	public AddressItem map(AddressModel input) {
		// No copy is made, because AddressModel already implements AddressItem.
		return input;
	}

}
