/*
 * A named subtype of LinkedHashMap that adds nothing beyond a serialization id.
 */
package taiji.snappy.web.page;

import java.util.LinkedHashMap;

/**
 * The values a PageValues keeps, in the order they were set. A missing key reads as null.
 */
public class ValuesMap extends LinkedHashMap<String, Object>
{
	private static final long serialVersionUID = 1L;
}
