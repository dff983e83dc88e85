/*
 * Converts Double to BigDecimal and back, mapping null to null; valueOf keeps 0.1 as 0.1.
 */
package at.renrovia.autostrom.data.db.converter;

import java.math.BigDecimal;

public class BigDecimalConverter {

	public static BigDecimal doubleToBigDecimal(Double value) {
		return value != null ? BigDecimal.valueOf(value) : null;
	}

	public static Double bigDecimalToDouble(BigDecimal value) {
		return value != null ? value.doubleValue() : null;
	}
}
