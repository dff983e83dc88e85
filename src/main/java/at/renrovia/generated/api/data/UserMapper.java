/*
 * Converts between the domain UserItem and the API UserModel: transform copies email, password,
 * first name, last name and phone into a new UserModel, while map returns the model itself as a
 * UserItem.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.UserItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class UserMapper implements Mapper<UserItem, UserModel> {
    @Override
    public UserModel transform(UserItem input) {
        UserModel userModel = new UserModel();
        userModel.email(input.getEmail());
        userModel.password(input.getPassword());
        userModel.firstname(input.getFirstname());
        userModel.lastname(input.getLastname());
        userModel.phone(input.getPhone());
        return userModel;
    }

    @Override
    public UserItem map(UserModel input) {
        return input;
    }
}
