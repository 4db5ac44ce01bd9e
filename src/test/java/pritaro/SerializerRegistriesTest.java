/*
 * Checks the contents of two serializer registries against exact expectations. The first test
 * copies JdkTypeSerializers.getSerializers() into a map. It then checks each JDK type key against
 * one of three things: a shared singleton, a fresh instance of a given class whose handled type is
 * the key itself, or a serializer Class object. The second test fills a String-keyed map through
 * NumberSerializers.addSerializers. Through the helpers pair and num it checks that each wrapper
 * and primitive type name maps to a number serializer with the expected handled type, number type
 * and integer flag, and whether the primitive reuses the wrapper's instance.
 */
package pritaro;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.*;
import java.util.concurrent.atomic.*;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.JsonParser.NumberType;
import org.junit.Test;
import serialization.ValueSerializer;

public class SerializerRegistriesTest
{
    @Test
    public void jdkRegistryMapsEachTypeToInstanceOrClass() {
        Map<Class<?>, Object> m = new HashMap<>();
        // Entries are copied into a map so that lookups go by key; a repeated key would collapse
        // into one entry and make the size check below fail.
        for (Map.Entry<Class<?>, Object> e : JdkTypeSerializers.getSerializers()) m.put(e.getKey(), e.getValue());
        // 16 is every key checked here: the five ToStringSerializer keys, UUID, Void, void,
        // Timestamp and the seven rows of byClass.
        assertEquals(16, m.size());
        for (Class<?> c : new Class<?>[] { URL.class, URI.class, Currency.class, Pattern.class, Locale.class }) {
            // getClass() equality rejects subclasses, and each such entry must also report its own
            // key as its handled type.
            assertEquals(ToStringSerializer.class, m.get(c).getClass());
            assertSame(c, ((ScalarSerializerBase<?>) m.get(c))._handledType);
        }
        assertSame(UUID.class, ((UUIDSerializer) m.get(UUID.class))._handledType);
        assertSame(ObjectSerializer.INSTANCE, m.get(Void.class));
        assertSame(ObjectSerializer.INSTANCE, m.get(void.class));
        assertSame(DateSerializer.INSTANCE, m.get(Timestamp.class));
        // These keys map to a serializer Class object rather than an instance, so assertSame
        // compares the Class values themselves.
        Object[][] byClass = {
            { AtomicBoolean.class, JdkTypeSerializers.AtomicBooleanSerializer.class },
            { AtomicInteger.class, JdkTypeSerializers.AtomicIntegerSerializer.class },
            { AtomicLong.class, JdkTypeSerializers.AtomicLongSerializer.class },
            { File.class, FileSerializer.class }, { Class.class, ClassSerializer.class },
            { java.sql.Date.class, SqlDateSerializer.class }, { Time.class, SqlTimeSerializer.class } };
        for (Object[] row : byClass) assertSame(row[1], m.get(row[0]));
    }

    @Test
    public void numberRegistryFillsWrapperAndPrimitiveKeys() {
        Map<String, ValueSerializer<?>> m = new HashMap<>();
        NumberSerializers.addSerializers(m);
        // Six wrapper and six primitive names, keyed by Class.getName(), such as java.lang.Integer
        // and int.
        assertEquals(12, m.size());
        pair(m, Integer.class, int.class, Integer.class, int.class, NumberType.INT, true);
        pair(m, Long.class, long.class, Long.class, long.class, NumberType.LONG, true);
        pair(m, Double.class, double.class, Double.class, double.class, NumberType.DOUBLE, false);
        // Byte reports Number as its handled type and INT as its number type, and byte shares its
        // instance.
        pair(m, Byte.class, byte.class, Number.class, null, NumberType.INT, true);
        pair(m, Short.class, short.class, Short.class, null, NumberType.INT, true);
        pair(m, Float.class, float.class, Float.class, null, NumberType.FLOAT, false);
    }

    /** A null primitiveHandled means the primitive key shares the wrapper's instance. */
    private static void pair(Map<String, ValueSerializer<?>> m, Class<?> wrapper, Class<?> prim,
            Class<?> wrapperHandled, Class<?> primitiveHandled, NumberType nt, boolean isInt) {
        // The wrapper entry is always checked first. The primitive entry must then be either that
        // same object or a distinct serializer that passes the same checks.
        NumberSerializers.NumberSerializerBase<?> w = num(m, wrapper, wrapperHandled, nt, isInt);
        if (primitiveHandled == null) assertSame(w, m.get(prim.getName()));
        else assertNotSame(w, num(m, prim, primitiveHandled, nt, isInt));
    }

    private static NumberSerializers.NumberSerializerBase<?> num(Map<String, ValueSerializer<?>> m,
            Class<?> key, Class<?> handled, NumberType nt, boolean isInt) {
        // A missing entry passes the cast as null and then fails with NullPointerException on the
        // field read; the key name serves as the assertion message, so a failure shows which entry
        // broke.
        NumberSerializers.NumberSerializerBase<?> s = (NumberSerializers.NumberSerializerBase<?>) m.get(key.getName());
        assertSame(key.getName(), handled, s._handledType);
        assertEquals(key.getName(), nt, s.numberType);
        assertEquals(key.getName(), isInt, s.isInt);
        return s;
    }
}
