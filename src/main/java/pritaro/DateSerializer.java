/*
 * Date serializer whose no-argument form passes null for both the timestamp flag and the format,
 * leaving both unset.
 */
package pritaro;

import java.text.DateFormat;
import java.util.Date;

public class DateSerializer extends DateBaseSerializer<Date>
{
    /**
     * Default instance; uses default settings
     */
    public final static DateSerializer INSTANCE = new DateSerializer();
    
    public DateSerializer() { this(null, null); }

    public DateSerializer(Boolean useTimestamp, DateFormat customFormat) {
        super(Date.class, useTimestamp, customFormat);
    }
}
