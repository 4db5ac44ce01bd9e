/*
 * Registers number serializers by class name under both the wrapper and the primitive name. All of
 * them are built on one base class that records a number type and a schema type string. Integer,
 * Long and Double get a new instance per name, while Byte, Short and Float share one static
 * instance between their two names. NumberSerializerBase derives isInt from the number type, so
 * each subclass only passes a type and a schema string.
 */
package pritaro;

import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import serialization.ValueSerializer;

public class NumberSerializers
{
    /**
     * Registers serializers for the primitive number types and their
     * wrappers, keyed by class name.
     */
    public static void addSerializers(Map<String,ValueSerializer<?>> map)
    {
        // Keys come from Class.getName, e.g. "java.lang.Integer" for the wrapper and "int" for the
        // primitive, so both spellings resolve. Each put replaces any earlier entry under that
        // name.
        map.put(Integer.class.getName(), new IntegerSerializer(Integer.class));
        map.put(Integer.TYPE.getName(), new IntegerSerializer(Integer.TYPE));
        
        // Then Long, primitive and wrapper
        map.put(Long.class.getName(), new LongSerializer(Long.class));
        map.put(Long.TYPE.getName(), new LongSerializer(Long.TYPE));

        // Byte has no dedicated serializer; both names map to NumberIntSerializer, which is
        // declared for Number with INT type.
        map.put(Byte.class.getName(), NumberIntSerializer.INSTANCE);
        map.put(Byte.TYPE.getName(), NumberIntSerializer.INSTANCE);
        
        map.put(Short.class.getName(), ShortSerializer.INSTANCE);
        map.put(Short.TYPE.getName(), ShortSerializer.INSTANCE);

        map.put(Double.class.getName(), new DoubleSerializer(Double.class));
        map.put(Double.TYPE.getName(), new DoubleSerializer(Double.TYPE));
        
        // Float's single shared instance is declared for the wrapper class, yet it also serves the
        // primitive name.
        map.put(Float.class.getName(), FloatSerializer.INSTANCE);
        map.put(Float.TYPE.getName(), FloatSerializer.INSTANCE);
    }
    
    /*
    /**********************************************************************
    /* Intermediate base classes
    /**********************************************************************
     */

    protected static abstract class NumberSerializerBase<T>
        extends StdSerializer<T>
    {
        /**
         * Type used for indicating and displaying serialized values
         */
        protected final JsonParser.NumberType numberType;

        /**
         * JSON Schema type to use.
         */
        protected final String schemaType;

        /**
         * Whether the number type is an integral one.
         */
        protected final boolean isInt;
        
        /**
         * cls is untyped, so subclasses declared over Object can pass either Integer.class or
         * Integer.TYPE.
         */
        protected NumberSerializerBase(Class<?> cls,
                JsonParser.NumberType numberType, String schemaType)
        {
            super(cls, false);
            this.numberType = numberType;
            this.schemaType = schemaType;
            // INT, LONG and BIG_INTEGER count as integral, so DOUBLE or FLOAT leaves isInt false.
            isInt = (numberType == JsonParser.NumberType.INT || numberType == JsonParser.NumberType.LONG || numberType == JsonParser.NumberType.BIG_INTEGER);
        }
    }
    
    /*
    /**********************************************************************
    /* Actual serializers
    /**********************************************************************
     */

    public final static class IntegerSerializer
        extends NumberSerializerBase<Object>
    {
        public IntegerSerializer(Class<?> n) {
            super(n, JsonParser.NumberType.INT, "integer");
        }
    }

    /**
     * Bound from JDK type {@link java.lang.Short}.
     */
    public final static class ShortSerializer
        extends NumberSerializerBase<Object>
    {
        /**
         * Shared instance used for both Short keys in addSerializers.
         */
        final static ShortSerializer INSTANCE = new ShortSerializer();
        
        public ShortSerializer() {
            // Short reports INT as its number type but "number" as its schema type, unlike
            // IntegerSerializer, which uses "integer".
            super(Short.class, JsonParser.NumberType.INT, "number");
        }
    }

    public final static class LongSerializer
        extends NumberSerializerBase<Object>
    {
        public LongSerializer(Class<?> cls) {
            // LONG makes isInt true, even though the schema string is "number".
            super(cls, JsonParser.NumberType.LONG, "number");
        }
    }

    /**
     * Bound from JDK type {@link java.lang.Byte}.
     */
    public final static class NumberIntSerializer
        extends NumberSerializerBase<Object>
    {
        final static NumberIntSerializer INSTANCE = new NumberIntSerializer();
        
        public NumberIntSerializer() {
            // Declared for Number rather than Byte, so its handled type is Number under both byte
            // names.
            super(Number.class, JsonParser.NumberType.INT, "integer");
        }
    }
    
    public final static class DoubleSerializer
        extends NumberSerializerBase<Object>
    {
        public DoubleSerializer(Class<?> cls) {
            super(cls, JsonParser.NumberType.DOUBLE, "number");
        }
    }

    public final static class FloatSerializer
        extends NumberSerializerBase<Object>
    {
        final static FloatSerializer INSTANCE = new FloatSerializer();
        
        public FloatSerializer() {
            super(Float.class, JsonParser.NumberType.FLOAT, "number");
        }
    }
}
