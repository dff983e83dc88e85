/*
 * Stores GDPR consent state as one Gson JSON string in the default SharedPreferences, plus a
 * separate boolean flag. Loading parses the stored JSON into GdprLocalModel. When nothing is
 * stored, it returns a fresh model for the configured URL with no consent, without saving it. The
 * three save methods copy the given Gdpr into a GdprLocalModel and overwrite the same key, so the
 * last save wins, and accepted and denied differ only in consentGiven.
 */
package at.renrovia.autostrom.data.source.gdpr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melvitra.consent.data.Gdpr;
import com.melvitra.consent.data.GdprDataSource;

import java.util.Date;
import java.util.Random;

public class RenroviaSharedPreferenceGdprDataSource implements GdprDataSource {

	private final SharedPreferences sharedPreferences;

	private final Gson gson;

	private final String gdprUrl;

	/**
	 * Gson-serialized copy of a Gdpr; the SerializedName keys fix the stored JSON names, so Java
	 * fields can be renamed without changing what is written.
	 */
	private static class GdprLocalModel implements Gdpr {

		@SerializedName("id")
		private String id;

		@SerializedName("url")
		private String url;

		@SerializedName("version")
		private String version;

		@SerializedName("lastChange")
		private Date lastChange;

		@SerializedName("consentGiven")
		private Boolean consentGiven;

		@SerializedName("email")
		private String email;

		static GdprLocalModel fromGdpr(Gdpr gdpr) {
			GdprLocalModel model = new GdprLocalModel();
			model.id = gdpr.id();
			model.url = gdpr.url();
			model.email = gdpr.email();
			model.version = gdpr.version();
			model.lastChange = gdpr.lastChange();
			model.consentGiven = gdpr.consentGiven();
			return model;
		}

		static GdprLocalModel fromInit(String url) {
			GdprLocalModel model = new GdprLocalModel();
			// A random int as text, possibly negative; until something is saved, each load creates
			// a model with a new id.
			model.id = String.valueOf((new Random()).nextInt());
			model.url = url;
			model.version = "1.0";
			model.consentGiven = false;
			model.email = null;
			model.lastChange = null;
			return model;
		}


		@Override
		public String id() {
			return id;
		}

		@Override
		public String url() {
			return url;
		}

		@Override
		public String version() {
			return version;
		}

		@Override
		public Date lastChange() {
			return lastChange;
		}

		@Override
		public Boolean consentGiven() {
			return consentGiven;
		}

		@Override
		public String email() {
			return email;
		}

		@Override
		public void setConsentGiven(boolean value) {
			consentGiven = value;
		}

		@Override
		public String toString() {
			return "GdprLocalModel{" +
					"id='" + id + '\'' +
					", url='" + url + '\'' +
					", version='" + version + '\'' +
					", lastChange=" + lastChange +
					", consentGiven=" + consentGiven +
					", email='" + email + '\'' +
					'}';
		}
	}

	public RenroviaSharedPreferenceGdprDataSource(Context context, @StringRes int gdprUrl) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		gson = new Gson();
		// The string resource is resolved once here and kept for every later fresh model.
		this.gdprUrl = context.getString(gdprUrl);
	}


	private static final String KEY_ACCEPTED_GDPR = "gdpr_accepted";

	@Override
	public void loadGdprWithConsentState(String version, LoadCallback callback) {
		String gdprJson = sharedPreferences.getString(KEY_ACCEPTED_GDPR, null);
		// TextUtils.isEmpty covers both a missing key (null) and an empty stored string.
		if (!TextUtils.isEmpty(gdprJson)) {
			callback.onGdprLoaded(gson.fromJson(gdprJson, GdprLocalModel.class));
		} else {
			callback.onGdprLoaded(GdprLocalModel.fromInit(gdprUrl));
		}
	}

	@Override
	public void saveGdprWithConsentState(Gdpr gdpr, String version) {
		sharedPreferences
				.edit()
				.putString(KEY_ACCEPTED_GDPR, gson.toJson(GdprLocalModel.fromGdpr(gdpr)))
				.apply();
	}

	@Override
	public void saveAcceptedGdpr(Gdpr gdpr, String version, OnCompletionListener action) {
		sharedPreferences
				.edit()
				.putString(KEY_ACCEPTED_GDPR, gson.toJson(GdprLocalModel.fromGdpr(gdpr)))
				.apply();
		// apply() returns before the disk write finishes, so the listener gets true without
		// waiting for it.
		action.onComplete(true);
	}

	@Override
	public void saveDeniedGdpr(Gdpr gdpr, String version) {
		sharedPreferences
				.edit()
				.putString(KEY_ACCEPTED_GDPR, gson.toJson(GdprLocalModel.fromGdpr(gdpr)))
				.apply();
	}

	@Override
	public void saveDeleteUserRequest() {
		// not needed
	}

	@Override
	public void savePrivacyPolicyFor(String privacyPolicyString, boolean accepted) {
		// TODO: implement!
	}

	private static final String API_21_ACCEPTED_GDPR = "gdpr_accepted_api_21";

	/**
	 * Kept apart from the JSON record; it defaults to false, and setGdprAcceptedSdk21 only ever
	 * sets it to true.
	 */
	public boolean isGdprAcceptedSdk21() {
		return sharedPreferences.getBoolean(API_21_ACCEPTED_GDPR, false);
	}

	public void setGdprAcceptedSdk21() {
		sharedPreferences.edit().putBoolean(API_21_ACCEPTED_GDPR, true).apply();
	}
}
