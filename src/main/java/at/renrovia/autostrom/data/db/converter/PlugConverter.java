/*
 * Turns a list of plugs into a Gson JSON string and parses such a string back into PlugEntity
 * objects that hold only an id and a name.
 */
package at.renrovia.autostrom.data.db.converter;

import at.renrovia.etfdatasource.domain.PlugItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class PlugConverter {

	static Gson gson = new Gson();

	public static List<PlugItem> stringToPlugList(String plugListString) {
		// A null string yields an empty immutable list instead of null.
		if (plugListString == null) return Collections.emptyList();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// PlugEntity elements rather than plain maps.
		Type listType = new TypeToken<List<PlugEntity>>() {}.getType();
		return gson.fromJson(plugListString, listType);
	}

	public static String plugListToString(List<PlugItem> plugList) {
		// Fields come from each element's runtime class, and only id and name survive a round trip
		// through stringToPlugList.
		return gson.toJson(plugList);
	}

	/**
	 * Plug filled by Gson with id and name only; the icon, type and AC/DC getters always return
	 * null.
	 */
	class PlugEntity implements PlugItem {

		String id;
		String name;

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getIconUrl() {
			return null;
		}

		@Override
		public Integer getType() {
			return null;
		}

		@Override
		public Boolean isIsAc() {
			return null;
		}

		@Override
		public Boolean isIsDc() {
			return null;
		}
	}
}
