package pritaro;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Default serializer for {@link java.util.Calendar} values.
 */
public class CalendarSerializer extends DateBaseSerializer<Calendar>
{
    /**
     * Default instance; one that uses default {@link DateFormat} settings.
     */
    public final static CalendarSerializer INSTANCE = new CalendarSerializer();

    /**
     * Passes null for both settings: no timestamp preference and no custom format, so formatterRef
     * stays null.
     */
    public CalendarSerializer() { this(null, null); }

    /**
     * A null useTimestamp means no preference was given, which is different from an explicit
     * false.
     */
    public CalendarSerializer(Boolean useTimestamp, DateFormat customFormat) {
        super(Calendar.class, useTimestamp, customFormat);
    }
}
