/*
 * Groups string constants for the maps web service into three nested classes that cannot be
 * instantiated: relative endpoint paths, fixed query values and query parameter names.
 */
package at.renrovia.autostrom.data.source.remote;

class MapApiConstants {

	abstract static class Methods {

		static final String PLACE = "place/findplacefromtext/json";
		static final String DIRECTION = "directions/json";

		private Methods() {

		}
	}

	abstract static class Values {

		static final String LANGUAGE = "de"; // German
		static final String REGION = "at"; // Austria

		static final String FILEDS = "formatted_address,name,place_id,geometry";
		static final String SEARCH_INPUT_TYPE = "textquery";
		/**
		 * A format for four coordinates with six decimals each; for example 1.5, 2, 3.25, 4 gives
		 * rectangle:1.500000,2.000000|3.250000,4.000000 under a locale that uses a decimal dot.
		 */
		static final String SEARCH_LOCATION_BIAS = "rectangle:%.6f,%.6f|%.6f,%.6f";

		private Values() {

		}
	}

	abstract static class Param {

		static final String API_KEY = "key";
		static final String ORIGIN = "origin";
		static final String DESTINATION = "destination";
		static final String LANGUAGE = "language";
		static final String REGION = "region";

		static final String SEARCH_INPUT = "input";
		static final String SEARCH_INPUT_TYPE = "inputtype";
		static final String SEARCH_LOCATION_BIAS = "locationbias";
		static final String FIELDS = "fields";

		private Param() {
		}
	}
}
