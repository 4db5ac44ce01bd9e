/*
 * Base for date serializers that holds an optional timestamp flag and a custom DateFormat, both
 * passed up by subclasses such as DateSerializer.
 */
package pritaro;

import java.text.DateFormat;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract class used for simple date (and date-time) serializers.
 */
@SuppressWarnings("serial")
public abstract class DateBaseSerializer<T>
    extends StdSerializer<T>
{
    protected final Boolean useTimestamp;
    
    protected final DateFormat formatter;

    protected final AtomicReference<DateFormat> formatterRef;

    protected DateBaseSerializer(Class<T> t, Boolean useTimestamp, DateFormat formatter)
    {
        super(t);
        this.useTimestamp = useTimestamp;
        this.formatter = formatter;
        // The reference holder is created only when a custom formatter is given; with null it
        // stays null.
        this.formatterRef = (formatter == null) ? null : new AtomicReference<DateFormat>();
    }
}
