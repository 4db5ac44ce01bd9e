/*
 * Builds a table of default serializers for JDK classes. The map values mix ready serializer
 * instances with serializer Class objects, so a reader must handle both kinds. Text-like types
 * share ToStringSerializer, the atomic wrappers get nested serializer classes, and the java.sql
 * types are added at the end.
 */
package pritaro;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class JdkTypeSerializers
{
    public static Collection<Map.Entry<Class<?>, Object>> getSerializers()
    {
        // A new HashMap is built on each call, so each caller gets its own entries in no fixed
        // order.
        HashMap<Class<?>, Object> map = new HashMap<>();

        map.put(URL.class, new ToStringSerializer(URL.class));
        map.put(URI.class, new ToStringSerializer(URI.class));
        map.put(Currency.class, new ToStringSerializer(Currency.class));
        map.put(UUID.class, new UUIDSerializer());
        map.put(Pattern.class, new ToStringSerializer(Pattern.class));
        map.put(Locale.class, new ToStringSerializer(Locale.class));

        // These values are Class objects, not serializer instances.
        map.put(AtomicBoolean.class, AtomicBooleanSerializer.class);
        map.put(AtomicInteger.class, AtomicIntegerSerializer.class);
        map.put(AtomicLong.class, AtomicLongSerializer.class);
        
        map.put(File.class, FileSerializer.class);
        map.put(Class.class, ClassSerializer.class);
        // Both the Void wrapper and the primitive void type map to the shared ObjectSerializer.
        map.put(Void.class, ObjectSerializer.INSTANCE);
        map.put(Void.TYPE, ObjectSerializer.INSTANCE);

        // java.sql types, if available
        try {
            // Timestamp reuses the shared DateSerializer, since Timestamp extends java.util.Date.
            map.put(Timestamp.class, DateSerializer.INSTANCE);
            map.put(Date.class, SqlDateSerializer.class);
            map.put(Time.class, SqlTimeSerializer.class);
        } catch (NoClassDefFoundError e) {
        }
        // One entry per key; a later put for the same key would replace the earlier one.
        return map.entrySet();
    }

    public static class AtomicLongSerializer extends StdSerializer<AtomicLong>
    {
        public AtomicLongSerializer() {
            super(AtomicLong.class, false);
        }
    }

    public static class AtomicIntegerSerializer extends StdSerializer<AtomicInteger>
    {
        public AtomicIntegerSerializer() {
            super(AtomicInteger.class, false);
        }
    }

    public static class AtomicBooleanSerializer extends StdSerializer<AtomicBoolean>
    {
        public AtomicBooleanSerializer() {
            super(AtomicBoolean.class, false);
        }
    }
}
