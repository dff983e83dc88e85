/*
 * Checks that logins stored by UserAuthentication outlive the handler that saved them and that two
 * data types are kept apart. Each call to etf() or mobility() builds a new handler through
 * UserAuthenticationFactory for one UserAuthData class, with version 1.0 and a Gson-backed mapper.
 * A fresh handler stands for a new app start reading what was stored. The test logs both types in
 * and reads them back through new handlers. It then logs the ETF login out and checks that the
 * mobility login is still there.
 */
package com.melvitra.support.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored logins: each built handler stands for an app start reading the stored files. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthenticationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginSurvivesARestartStaysApartFromTheOtherSessionAndLogoutRemovesIt() {
        // login answers true when the data was taken; both logins must succeed before the handlers
        // are rebuilt.
        assertTrue(etf().login(new EtfLogin("u-7", "token-7")));
        assertTrue(mobility().login(new MobilityLogin("contract-1")));

        UserAuthentication<EtfLogin> etfAfterRestart = etf();
        assertTrue(etfAfterRestart.isLoggedIn());
        assertEquals("u-7", etfAfterRestart.userData().userId());
        assertEquals("token-7", etfAfterRestart.userData().userToken());
        // The mobility login is read back unchanged after the ETF one was stored, so the two
        // classes do not overwrite each other.
        assertEquals("contract-1", mobility().userData().userId());

        assertTrue(etfAfterRestart.logout(false));
        assertFalse(etfAfterRestart.isLoggedIn());
        // Logout must reach storage: both the handler that logged out and a newly built one report
        // no login and null data.
        assertFalse(etf().isLoggedIn());
        assertNull(etf().userData());
        assertTrue(mobility().isLoggedIn());
    }

    private UserAuthentication<EtfLogin> etf() {
        return UserAuthenticationFactory.create(EtfLogin.class).build(context, 1.0, new GsonMapper<>(EtfLogin.class)).userAuthentication();
    }

    private UserAuthentication<MobilityLogin> mobility() {
        return UserAuthenticationFactory.create(MobilityLogin.class).build(context, 1.0, new GsonMapper<>(MobilityLogin.class)).userAuthentication();
    }

    /**
     * The version argument is ignored in both directions; Gson writes and reads the fields by
     * reflection, so the JSON mirrors the private field names.
     */
    private static final class GsonMapper<T extends UserAuthData> implements UserAuthMapper<T> {
        private final Class<T> type;

        GsonMapper(Class<T> type) {
            this.type = type;
        }

        @Override
        public String toJson(double version, T userAuth) {
            return new Gson().toJson(userAuth);
        }

        @Override
        public T fromJson(double version, String json) {
            // Gson fills the final fields by reflection, so EtfLogin and MobilityLogin need no
            // no-argument constructor.
            return new Gson().fromJson(json, type);
        }
    }

    private static final class EtfLogin implements UserAuthData {
        private final String id;
        private final String token;

        EtfLogin(String id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override public String userId() { return id; }
        @Override public String userToken() { return token; }
    }

    private static final class MobilityLogin implements UserAuthData {
        private final String contract;

        MobilityLogin(String contract) {
            this.contract = contract;
        }

        @Override public String userId() { return contract; }
        /**
         * This login type carries only an id, so its token is always null.
         */
        @Override public String userToken() { return null; }
    }
}
